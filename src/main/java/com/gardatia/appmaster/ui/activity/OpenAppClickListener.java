/*
 * Row click handler that passes the file name fixed at bind time to
 * TaskManagerApkFragment.openApkFile.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class OpenAppClickListener implements View.OnClickListener {
    final AppListAdapter2 adapter;
    final String name;

    OpenAppClickListener(AppListAdapter2 listAdapter, String fileName) {
        this.adapter = listAdapter;
        this.name = fileName;
    }

    @Override
    public void onClick(View view) {
        TaskManagerApkFragment.openApkFile(adapter.owner, name);
    }
}
