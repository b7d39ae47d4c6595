package com.gardatia.appmaster.presentation.view.activity;

/**
 * Captures index when it is created and passes that same value to AppListActivity.highlightTab on
 * every run.
 */
final class AppListIndexTask implements Runnable {
    private final AppListActivity activity;
    private final int index;

    private AppListIndexTask(AppListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static Runnable create(AppListActivity activity, int index) {
        return new AppListIndexTask(activity, index);
    }

    @Override public void run() {
        activity.highlightTab(index);
    }
}
