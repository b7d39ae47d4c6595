/*
 * On message 100 it makes the floating permission dialog the AppStateManager singleton's
 * presenter, then reports the package in msg.obj as installed; the presenter is set first so the
 * eventual result reaches that dialog.
 */
package com.gardatia.appmaster.control;

import android.os.Handler;
import android.os.Message;

import com.gardatia.appmaster.ui.activity.FloatingPermissionDialog;

class AppInstalledHandler extends Handler {
    final AppInstalledReceiver receiver;

    AppInstalledHandler(AppInstalledReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                AppStateManager.getInstance().setPresenter(FloatingPermissionDialog.getInstance());
                AppStateManager.getInstance().onAppInstalled((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
