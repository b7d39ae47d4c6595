/*
 * Plain holder for one app row in the permission list.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.UsageCounter;

class AppItem {
    public AppRecord app;
    public int count;
    /**
     * The adapter passes this counter to decide whether the row's controls are enabled and how the
     * summary is styled.
     */
    UsageCounter permissions;
}
