/*
 * Click handler that calls FoldedAppsActivity.start with its UnmonitordAppsActivity and ignores
 * the clicked view.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class OpenFoldedAppsListener implements View.OnClickListener {
    final UnmonitordAppsActivity activity;
    
    OpenFoldedAppsListener(UnmonitordAppsActivity a) { activity = a; }
    
    @Override public void onClick(View v) {
        FoldedAppsActivity.start(activity);
    }
}
