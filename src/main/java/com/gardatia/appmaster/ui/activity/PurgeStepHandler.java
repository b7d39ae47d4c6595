package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler of PurgeInstallActivity2. Message 1 (the install of the processed APK failed after the
 * uninstall) shows the step dialog, whose dismissal moves the flow on.
 */
class PurgeStepHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep the activity alive.
     */
    private final WeakReference activityRef;

    PurgeStepHandler(PurgeInstallActivity2 activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PurgeInstallActivity2 activity = (PurgeInstallActivity2) activityRef.get();
        // Messages arriving once the activity is gone or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    activity.showStepDialog();
                    break;
                default:
                    break;
            }
        }
    }
}
