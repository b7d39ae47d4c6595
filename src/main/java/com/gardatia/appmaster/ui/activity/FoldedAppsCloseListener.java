/*
 * Click listener that ends FoldedAppsActivity by calling its finish method, whatever view was
 * clicked.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class FoldedAppsCloseListener implements View.OnClickListener {
    final FoldedAppsActivity activity;

    FoldedAppsCloseListener(FoldedAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
