package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Sorts AllAppActivity's list by recent install (AppListFragment's sort type 1), then closes the dialog.
 */
class SortByRecentClickListener implements View.OnClickListener {
    final AllAppActivity activity;
    final RadioButton button;

    SortByRecentClickListener(AllAppActivity activity, RadioButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setChecked(true);
        activity.sendSortChanged(1);
        activity.sortDialog.dismiss();
    }
}
