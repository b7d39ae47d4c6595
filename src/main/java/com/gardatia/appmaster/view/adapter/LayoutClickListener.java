/*
 * Row-body click handler that forwards the stored view type, the AppInfo and the clicked view to
 * the adapter's current listener, if one is set. The field named position holds the view type it
 * was built with.
 */
package com.gardatia.appmaster.view.adapter;

import android.view.View;

import com.gardatia.appmaster.model.AppInfo;

class LayoutClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final int position;
    final AppInfo item;

    LayoutClickListener(AppListAdapter adapter, int type, AppInfo info) {
        this.adapter = adapter;
        this.position = type;
        this.item = info;
    }

    @Override
    public void onClick(final View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, item, view);
        }
    }
}
