/*
 * Key listener on the popup content that delegates to AppListFragment2.onPopupKey, so a menu key
 * press closes the popup. Its result tells the view whether the key was consumed.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupKeyListener implements View.OnKeyListener {
    private final PopupWindow popup;

    private PopupKeyListener(PopupWindow popupWindow) {
        popup = popupWindow;
    }

    public static View.OnKeyListener create(PopupWindow popupWindow) {
        return new PopupKeyListener(popupWindow);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return AppListFragment2.onPopupKey(popup, v, keyCode, event);
    }
}
