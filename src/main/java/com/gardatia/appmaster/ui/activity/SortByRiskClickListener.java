package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Sorts AllAppActivity's list by risk score (AppListFragment's sort type 0), then closes the dialog.
 */
class SortByRiskClickListener implements View.OnClickListener {
    final AllAppActivity activity;
    final RadioButton button;

    SortByRiskClickListener(AllAppActivity activity, RadioButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setChecked(true);
        activity.sendSortChanged(0);
        activity.sortDialog.dismiss();
    }
}
