/*
 * Click handler for a row's detail area. It opens AppDetailActivity2 for the package captured when
 * the row was bound.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class UninstallItemClickListener implements View.OnClickListener {
    final StoreManagerUninstallAdapter adapter;
    final int flag;
    final String packageName;

    UninstallItemClickListener(StoreManagerUninstallAdapter adapter, int flag, String packageName) {
        this.adapter = adapter;
        this.flag = flag;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // A positive flag value, taken from the row's flags column, uses AppDetailActivity2.start.
        // Zero or a negative value uses startWithTypeTwo.
        if (flag > 0) {
            AppDetailActivity2.start(adapter.activity, packageName);
        } else {
            AppDetailActivity2.startWithTypeTwo(adapter.activity, packageName);
        }
    }
}
