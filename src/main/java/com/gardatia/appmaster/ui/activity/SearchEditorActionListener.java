/*
 * Starts a search from the keyboard, either on the IME search action or on the Enter key.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AppStoreSearchActivity activity;

    SearchEditorActionListener (AppStoreSearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // actionId 3 is EditorInfo.IME_ACTION_SEARCH, and key code 66 is KeyEvent.KEYCODE_ENTER.
        if (actionId == 3) {
            handled = true;
        } else if (event != null && event.getKeyCode() == 66) {
            // For Enter, only the down event searches. The up event is still consumed by returning
            // true, so one press triggers exactly one search.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            handled = true;
        }

        if (handled) {
            this.activity.hideKeyboard();
            this.activity.doSearch();
        }

        return handled;
    }
}
