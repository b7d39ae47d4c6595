/*
 * Click handler that calls FoldedAppsActivity.startHiddenApps with its UnmonitordAppsActivity and
 * ignores the clicked view.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class ManageFoldedAppsListener implements View.OnClickListener {
    final UnmonitordAppsActivity activity;
    
    ManageFoldedAppsListener(UnmonitordAppsActivity a) { activity = a; }
    
    @Override public void onClick(View v) {
        FoldedAppsActivity.startHiddenApps(activity);
    }
}
