/*
 * Main-thread dispatcher for the search activity's what codes: 1 refreshes the history and shows
 * content, 2 shows the initial state, 3 a network error, and 4 the results. The activity is held
 * weakly, and messages are ignored once it is gone or finishing.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SearchActivityHandler extends Handler {
    private final WeakReference activityRef;

    SearchActivityHandler(AppStoreSearchActivity searchActivity) {
        this.activityRef = new WeakReference(searchActivity);
    }

    @Override
    public void handleMessage(Message message) {
        AppStoreSearchActivity activity = (AppStoreSearchActivity)this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch(message.what) {
                // Code 1 is sent by both the tags response and the tags error listener, so content
                // appears even when the tags fail to load.
                case 1:
                    activity.refreshHistory();
                    activity.showContent();
                    break;
                case 2:
                    activity.showInitialState();
                    break;
                case 3:
                    activity.showNetworkError();
                    break;
                case 4:
                    activity.showResult();
            }

        }
    }
}
