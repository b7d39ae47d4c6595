/*
 * Receives row events from AppListAdapter4: an info click, and a checkbox toggle carrying whether
 * a backup is needed.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.AppRecord;

interface AppSelectionCallback {
    void onDetailRequested(AppRecord item);
    void onSelectionChanged(AppRecord item, boolean selected, boolean needBackup);
}
