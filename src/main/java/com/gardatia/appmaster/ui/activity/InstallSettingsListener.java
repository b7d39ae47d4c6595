/*
 * Opens system settings from the install permission dialog: security settings when SDK_INT is
 * above 10, application settings otherwise. It then dismisses the dialog through
 * PackageInstallerActivity. The intent is started from the separate activity argument, and host
 * only gets the dismiss call.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class InstallSettingsListener implements View.OnClickListener {
    final PackageInstallerActivity host;
    final Activity activity;

    InstallSettingsListener(PackageInstallerActivity host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuryingPointManager.recordEvent("500300002");
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT > 10) {
            intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
        }
        activity.startActivity(intent);
        // Dismissing after startActivity means the dialog is gone when the user comes back from
        // settings.
        host.dismissPermissionDialog();
    }
}
