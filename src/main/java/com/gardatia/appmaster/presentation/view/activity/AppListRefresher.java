/*
 * Wraps AppListActivity.refreshOnUiThread in a Runnable so the refresh can be handed to any API
 * that takes one; each run makes one call.
 */
package com.gardatia.appmaster.presentation.view.activity;

final class AppListRefresher implements Runnable {
    private final AppListActivity activity;

    private AppListRefresher(AppListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AppListActivity activity) {
        return new AppListRefresher(activity);
    }

    @Override public void run() {
        activity.refreshOnUiThread();
    }
}
