package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * AppDetailActivity's handler: 1 shows the loading view, 2 the content, 3 reloads the app, 6
 * redraws the permission views and list.
 */
class DetailHandler extends Handler {
    /**
     * Weak, so queued messages don't keep a destroyed activity alive.
     */
    private final WeakReference activityRef;

    DetailHandler(AppDetailActivity a) { activityRef = new WeakReference(a); }

    @Override
    public void handleMessage(Message msg) {
        AppDetailActivity activity = (AppDetailActivity) activityRef.get();
        // Messages that arrive after the activity is collected or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1: activity.showLoading(); break;
                case 2: activity.showContent(); break;
                case 3: AppDetailActivity.loadAppInfo(activity); break;
                case 6:
                    activity.refreshPermissionViews();
                    activity.refreshPermissionList();
                    break;
            }
        }
    }
}
