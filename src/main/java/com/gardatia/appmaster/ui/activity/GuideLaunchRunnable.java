/*
 * Starts AccessGuideActivity from the application context.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;

import com.gardatia.appmaster.AppState;

class GuideLaunchRunnable implements Runnable {
    final AccessibilityTipClickListener item;

    GuideLaunchRunnable(AccessibilityTipClickListener xx) {
        item = xx;
    }

    @Override
    public void run() {
        Intent intent = new Intent(AppState.getAppContext(), AccessGuideActivity.class);
        // NEW_TASK is needed because the start goes through the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.getAppContext().startActivity(intent);
    }
}
