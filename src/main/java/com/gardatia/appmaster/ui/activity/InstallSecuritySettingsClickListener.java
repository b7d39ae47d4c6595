/*
 * Opens a system settings screen: it records a tracking event first and dismisses the pending
 * dialog after the launch.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class InstallSecuritySettingsClickListener implements View.OnClickListener {
    final Activity context;
    final InstallSetPermissionActivity activity;

    InstallSecuritySettingsClickListener(InstallSetPermissionActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    public void onClick(View view) {
        BuryingPointManager.recordEvent("500300002");
        Intent intent = new Intent();
        // Above API level 10 the security settings action is used; API level 10 and below get the
        // application settings action.
        if(Build.VERSION.SDK_INT > 10) {
            intent.setAction("android.settings.SECURITY_SETTINGS");
        } else {
            intent.setAction("android.settings.APPLICATION_SETTINGS");
        }

        // The screen is launched through the Activity passed in, not through the
        // InstallSetPermissionActivity field.
        this.context.startActivity(intent);
        this.activity.dismissPendingDialog();
    }
}
