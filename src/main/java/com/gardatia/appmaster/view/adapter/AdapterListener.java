/*
 * Receives the adapter's clicks: row clicks with view type, item and view, and button clicks.
 */
package com.gardatia.appmaster.view.adapter;

import android.view.View;

import com.gardatia.appmaster.model.AppInfo;

public interface AdapterListener {
    public void onItemClick(int type, AppInfo item, View view);

    public void onButtonClick(AppInfo item);
}
