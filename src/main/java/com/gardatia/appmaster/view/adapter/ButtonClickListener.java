/*
 * Click handler for a second-group row's button: on click it reads the adapter's current listener
 * and hands it the bound AppInfo, doing nothing when no listener is set.
 */
package com.gardatia.appmaster.view.adapter;

import android.view.View;

import com.gardatia.appmaster.model.AppInfo;

class ButtonClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo item;

    ButtonClickListener(AppListAdapter adapter, AppInfo info) {
        this.adapter = adapter;
        this.item = info;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onButtonClick(item);
        }
    }
}
