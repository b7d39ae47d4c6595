/*
 * Message handler for NotifPermissionActivity that holds the activity only through a weak
 * reference, so a queued message does not keep the activity in memory. A message is read only
 * while the activity still exists and is not finishing.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NotifPermissionHandler extends Handler {
    private final WeakReference activityRef;

    NotifPermissionHandler(NotifPermissionActivity permissionActivity) {
        this.activityRef = new WeakReference(permissionActivity);
    }

    @Override
    public void handleMessage(Message message) {
        NotifPermissionActivity permissionActivity = (NotifPermissionActivity) this.activityRef.get();
        if (permissionActivity != null && !permissionActivity.isFinishing()) {
            int what = message.what;
        }
    }
}
