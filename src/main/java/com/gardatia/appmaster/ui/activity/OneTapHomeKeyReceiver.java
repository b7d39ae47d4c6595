/*
 * Receives the system CLOSE_SYSTEM_DIALOGS broadcast and saves the control manager's white list
 * when the dialogs closed because of the home key or the recent apps key. It saves only when the
 * manager reports a change. Other reasons and other actions are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class OneTapHomeKeyReceiver extends BroadcastReceiver {
    final OneTapProcIgnoreListActivity activity;
    String reasonKey;
    String homeKeyValue;
    String recentAppsValue;

    OneTapHomeKeyReceiver(final OneTapProcIgnoreListActivity activity) {
        reasonKey = "reason";
        homeKeyValue = "homekey";
        recentAppsValue = "recentapps";
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            final String reason = intent.getStringExtra(reasonKey);
            // TextUtils.equals also accepts a missing reason extra, which then matches neither
            // value.
            if (TextUtils.equals(reason, homeKeyValue)) {
                if (activity.controlManager.isChanged()) {
                    activity.controlManager.saveWhiteList();
                }
            } else if (TextUtils.equals(reason, recentAppsValue) && activity.controlManager.isChanged()) {
                activity.controlManager.saveWhiteList();
            }
        }
    }
}
