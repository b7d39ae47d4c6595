/*
 * Gives AppListActivity a CountListener whose count callback calls the activity's showTab.
 */
package com.gardatia.appmaster.presentation.view.activity;

import com.gardatia.appmaster.ui.activity.CountListener;

/**
 * Passes each count change on to AppListActivity.showTab, unchanged.
 */
final class AppListCountListener implements CountListener {
    private final AppListActivity activity;

    private AppListCountListener(AppListActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory over the private constructor; each call returns a new listener bound to the
     * given activity.
     */
    public static CountListener create(AppListActivity activity) {
        return new AppListCountListener(activity);
    }

    @Override public void onCountChanged(int count) {
        activity.showTab(count);
    }
}
