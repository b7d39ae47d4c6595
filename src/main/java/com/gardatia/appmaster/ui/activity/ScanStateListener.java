/*
 * ScanLifecycle callback registered with AppScanResultState while no scan result exists. start
 * shows the result on the UI thread unless the host activity is missing or finishing; stop does
 * nothing.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;

import com.gardatia.appmaster.control.ScanLifecycle;

class ScanStateListener implements ScanLifecycle {
    final AppPermissionFragment owner;

    ScanStateListener(AppPermissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void start() {
        Activity activity = owner.getHostActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(new ShowScanResultTask(this));
    }

    @Override
    public void stop() {

    }
}
