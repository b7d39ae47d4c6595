/*
 * Runs UI updates for a TransparentStoreUpdateActivity from message codes posted by its background
 * task and click listeners: 1 shows progress, 2 hides it, 3 shows failure and 4 finishes the
 * activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler4 extends Handler {
    /**
     * Held weakly so that queued messages do not keep a destroyed activity alive.
     */
    private final WeakReference activityRef;
    
    ActivityHandler4(TransparentStoreUpdateActivity a) { activityRef = new WeakReference(a); }
    
    @Override
    public void handleMessage(Message msg) {
        TransparentStoreUpdateActivity activity = (TransparentStoreUpdateActivity) activityRef.get();
        // Messages that arrive after the activity was collected or began finishing are dropped,
        // and unknown codes are ignored.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1: activity.showProgress(); break;
                case 2: activity.hideProgress(); break;
                case 3: activity.showFailure(); break;
                case 4: activity.finish(); break;
            }
        }
    }
}
