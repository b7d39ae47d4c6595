/*
 * Background job run through TaskExecutor by UpdatePrompter.checkForUpdate at most once a day: it
 * reports the installed apps for the activity, then requests the blacklist database.
 */
package com.gardatia.appmaster.common.update;

import android.app.Activity;

import com.gardatia.appmaster.common.network.ReportUtil;

class UpdateDismissTask implements Runnable {
    final UpdatePrompter owner;

    private final Activity activity;

    UpdateDismissTask(UpdatePrompter owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        ReportUtil.reportInstalledApps(this.activity);
        UpdateUtils.requestBlackListDb();
    }
}
