/*
 * Click listener for the popup's open button. It passes its item and popup to
 * AppListFragment2.onItemOpened, which launches the app if it is installed, records the tap and
 * closes the popup.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.gardatia.appmaster.model.AppInfo;

final class OpenClickListener implements View.OnClickListener {
    private final AppListFragment2 owner;
    private final AppInfo item;
    private final PopupWindow popup;

    private OpenClickListener(AppListFragment2 fragment, AppInfo info, PopupWindow popupWindow) {
        owner = fragment;

        item = info;

        popup = popupWindow;
    }

    /**
     * Each call makes a new listener bound to one item and one popup.
     */
    public static View.OnClickListener create(AppListFragment2 fragment, AppInfo info, PopupWindow popupWindow) {
        return new OpenClickListener(fragment, info, popupWindow);
    }

    @Override
    public void onClick(View v) {
        owner.onItemOpened(item, popup, v);
    }
}
