/*
 * Records an event through BuryingPointManager, opens system settings from the host activity, and
 * then cancels the batch purge activity's loader.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class OpenSecuritySettingsClickListener implements View.OnClickListener {

    final PermissionBatchPurgeActivity activity;
    final Activity hostActivity;

    OpenSecuritySettingsClickListener(PermissionBatchPurgeActivity activity, Activity host) {
        this.activity = activity;
        hostActivity = host;
    }

    @Override
    public void onClick(View v) {
    	BuryingPointManager.recordEvent("500300002");
        Intent localIntent = new Intent();
        // API levels above 10 open ACTION_SECURITY_SETTINGS; level 10 and below fall back to
        // ACTION_APPLICATION_SETTINGS.
        if (Build.VERSION.SDK_INT > 10) {
            localIntent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        } else {
            localIntent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
        }
        // The settings screen is launched from the host activity passed in, which need not be the
        // purge activity itself.
        hostActivity.startActivity(localIntent);
        activity.cancelLoader();
    }
}
