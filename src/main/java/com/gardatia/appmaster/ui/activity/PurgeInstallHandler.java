/*
 * Handler that routes messages to PurgeInstallFailActivity2 through a weak reference, so queued
 * messages do not keep the activity alive. A message is dropped when the activity has been
 * collected or is finishing.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PurgeInstallHandler extends Handler {
    private final WeakReference activityRef;

    PurgeInstallHandler(PurgeInstallFailActivity2 activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PurgeInstallFailActivity2 activity = (PurgeInstallFailActivity2) activityRef.get();
        if ((activity != null) && (!activity.isFinishing()))
            switch (msg.what) {
                case 1:
                    activity.handleStepResult(msg.arg1);
                    break;
                case 2:
                    activity.startInstall(msg.arg1 == 1);
                    break;
                case 3:
                    activity.onDialogButton(msg.arg1);
                    break;
                default:
                    break;
            }
    }
}
