package com.gardatia.appmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local receiver of "ACTION_SERVER_CONFIG_READY" for AppDetailActivity: the new server config may
 * change the recommendations, so the app's record is loaded again (message 3).
 */
class ServerConfigReceiver extends BroadcastReceiver {
    final AppDetailActivity activity;

    ServerConfigReceiver(AppDetailActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(3);
    }
}
