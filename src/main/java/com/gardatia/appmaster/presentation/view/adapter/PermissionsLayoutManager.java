/*
 * A LinearLayoutManager with the default vertical layout and no overrides; it only passes the
 * context on.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class PermissionsLayoutManager extends LinearLayoutManager {

    public PermissionsLayoutManager(Context context) {
        super(context);
    }
}
