/*
 * Counts the apps in two groups and reports them through ConfigSync.sendCountReport, but only when
 * either count differs from the pair stored after the last successful report.
 */
package com.gardatia.appmaster.stats;

import android.content.Context;

import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.provider.AppsContract;

final class AppCountReporter implements java.lang.Runnable {

    final Context context;

    AppCountReporter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        int lastAtc = AppPrefs.getLastReportUserAppCount();
        int lastAcc = AppPrefs.getLastReportUuAppCount();
        int atc = AppsContract.countApps(context,
                "uuvc<=0 AND deleted=0 AND flags&1=0");
        int acc = AppsContract.countApps(context,
                "uuvc>0 AND deleted=0");
        // For example, a stored pair of 10 and 3 against a fresh pair of 12 and 3 sends 15 and 3.
        // The pair is saved only when the send succeeds, so a failed send is tried again on the
        // next run.
        if (lastAtc != atc || lastAcc != acc) {
            if (ConfigSync.sendCountReport(atc + acc, acc, 0)) {
                AppPrefs.setLastReportUserAppCount(atc);
                AppPrefs.setLastReportUuAppCount(acc);
            }
        }
    }
}
