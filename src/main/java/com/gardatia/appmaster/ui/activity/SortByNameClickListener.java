package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Sorts AllAppActivity's list by name (AppListFragment's sort type 2), then closes the dialog.
 */
class SortByNameClickListener implements View.OnClickListener {
    final AllAppActivity activity;
    final RadioButton button;

    SortByNameClickListener(AllAppActivity activity, RadioButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setChecked(true);
        activity.sendSortChanged(2);
        activity.sortDialog.dismiss();
    }
}
