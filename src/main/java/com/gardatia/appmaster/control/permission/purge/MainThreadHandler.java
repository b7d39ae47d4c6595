package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gardatia.appmaster.AppState;

/**
 * Starts, on the main looper, the activity intents posted as message 0 by the static start
 * methods of AppPurgeInstallUninstallActivity.
 */
class MainThreadHandler extends Handler {

    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            AppState.getAppContext().startActivity((Intent) msg.obj);
        }
    }
}
