package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Closes the sort dialog of AllAppActivity without changing the order.
 */
class SortCancelClickListener implements View.OnClickListener {
    final AllAppActivity activity;

    SortCancelClickListener(AllAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sortDialog.dismiss();
    }
}
