package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 1 (sent by AccessibilityTranActivity 500 ms after it is created) opens the accessibility
 * guide over the settings and closes the transparent activity.
 */
class AccessibilityTranHandler extends Handler {
    /**
     * Weak, so the queued message doesn't keep a destroyed activity alive.
     */
    private final WeakReference activityRef;

    AccessibilityTranHandler(AccessibilityTranActivity a) { activityRef = new WeakReference(a); }

    @Override
    public void handleMessage(Message msg) {
        AccessibilityTranActivity activity = (AccessibilityTranActivity) activityRef.get();
        // A message that arrives after the activity is collected or finishing is dropped.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    activity.startActivity(new Intent(activity, AccessGuideActivity.class));
                    activity.finish();
                    break;
            }
        }
    }
}
