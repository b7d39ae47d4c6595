/*
 * Handler that forwards message codes 0, 1 and 2 to ReadPermissionActivity's
 * notifyPermissionState. It holds the activity weakly so pending messages do not keep it alive.
 * Other codes, a collected activity or a finishing activity drop the message.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ReadPermissionHandler extends Handler {
    private final WeakReference activityRef;

    ReadPermissionHandler(ReadPermissionActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ReadPermissionActivity activity = (ReadPermissionActivity) activityRef.get();
        if (activity != null && !activity.isFinishing())
            switch (msg.what) {
                // The message code itself, not arg1, is the value passed on.
                case 0:
                case 1:
                case 2:
                    activity.notifyPermissionState(msg.what);
                    break;
                default:
                    break;
            }
    }
}
