/*
 * Reloads the store data whenever the attached view is clicked.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreClickListener implements View.OnClickListener {
    final AppStoreActivity activity;

    StoreClickListener(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData();
    }
}
