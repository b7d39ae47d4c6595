/*
 * Click handler that shows the cancel dialog when AppInfoStore.queryFirstApp returns a record, and
 * otherwise calls continuePurge straight away.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.history.AppInfoStore;

class StartCleanClickListener implements View.OnClickListener {
    final AppCleanTaskActivity activity;
    StartCleanClickListener(AppCleanTaskActivity a) { activity = a; }
    @Override
    public void onClick(View v) {
        if (AppInfoStore.queryFirstApp() != null) {
            activity.showCancelDialog();
        } else {
            activity.continuePurge();
        }
    }
}
