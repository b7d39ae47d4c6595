/*
 * One row of OtherAppsAdapter: a view-type code plus an app for app rows, or a count for header
 * and summary rows.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

class ListItem {
    int viewType;
    public AppPermissionUsage app;
    int count;

    public ListItem(int viewType) {
        this.viewType = viewType;
        this.app = null;
        this.count = 0;
    }

    /**
     * Count rows carry no app; the field keeps its default of null.
     */
    public ListItem(int viewType, int count) {
        this.viewType = viewType;
        this.count = count;
    }

    public ListItem(int viewType, AppPermissionUsage app) {
        this.viewType = viewType;
        this.app = app;
        this.count = 0;
    }
}
