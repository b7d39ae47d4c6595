/*
 * Runnable that counts, through PermissionStats, the entries whose background-service type code is
 * in the Forbidden state. If there is at least one, it sets the bg_quit_show_dlg preference and
 * posts ShowQuitDialogTask to the activity's view pager, so the dialog is shown on the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.permission.PermissionStats;

class BackgroundQuitCheck implements Runnable {
    final PermissionSpeedupActivity activity;

    BackgroundQuitCheck(PermissionSpeedupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int count = PermissionStats.countByState(activity,
                String.valueOf(PermissionType.BACKGROUND_SERVICE.getCode()),
                PermissionState.Forbidden.getValue());
        // A count of zero leaves both the preference and the dialog untouched.
        if (count > 0) {
            DefaultPrefs.setBoolean("bg_quit_show_dlg", true);
            activity.viewPager.post(new ShowQuitDialogTask(this));
        }
    }
}
