/*
 * Help button handler that sets the help-window preference, opens the app details settings for
 * this app and then closes the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.InstallUtils;

class MiuiHelpClickListener implements View.OnClickListener {
    final Help4MiUIActivity activity;

    MiuiHelpClickListener(Help4MiUIActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        try {
            // The preference is written before the settings screen opens, so it stays set even
            // when opening throws, and only a log entry follows.
            DefaultPrefs.setBoolean("IS_SHOW_HELP_WINDOW_ACTIVITY", true);
            InstallUtils.openAppDetailsSettings(this.activity, this.activity.getPackageName());
            this.activity.finish();
        } catch (Exception e) {
            Logger.logErrorWithCause(this.activity.className, e);
        }
    }
}
