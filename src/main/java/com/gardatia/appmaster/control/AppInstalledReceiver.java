package com.gardatia.appmaster.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.gardatia.appmaster.AppState;

/**
 * Turns the system's package broadcasts into the app's local AppInstalled / AppRemoved broadcasts
 * (extra pkgName); an install is also posted to an AppInstalledHandler as message 100, and an
 * uninstall goes to the app delegate, whose scan service marks the app's row deleted.
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    private static AppInstalledHandler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String pkgName = intent.getData().getSchemeSpecificPart();
        Intent local = new Intent();
        local.putExtra("pkgName", pkgName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            local.setAction("com.gardatia.appmaster.action.AppInstalled");
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
            if (handler == null) {
                handler = new AppInstalledHandler(this);
            }
            handler.obtainMessage(100, pkgName).sendToTarget();
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            local.setAction("com.gardatia.appmaster.action.AppRemoved");
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
            // The removal half of an update keeps the row.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                AppState.getAppDelegate().onWarning(pkgName);
            }
        }
    }
}
