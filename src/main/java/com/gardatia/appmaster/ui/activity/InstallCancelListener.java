/*
 * On cancel, records an analytics event and has PackageInstallerActivity dismiss its permission
 * dialog; nothing else is undone.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class InstallCancelListener implements View.OnClickListener {
    final PackageInstallerActivity activity;

    InstallCancelListener(PackageInstallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuryingPointManager.recordEvent("500300003");
        activity.dismissPermissionDialog();
    }
}
