/*
 * Runnable that opens AccessGuideActivity from the application context.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;

import com.gardatia.appmaster.AppState;

class StartAccessGuideRunnable implements Runnable {
    final AppStoreSettingActivity activity;

    StartAccessGuideRunnable(AppStoreSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(AppState.getAppContext(), AccessGuideActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity
        // from a context that is not itself an activity.
        intent.addFlags(268435456);
        AppState.getAppContext().startActivity(intent);
    }
}
