/*
 * Runnable that makes the record activity run queryCursor. The constructor is private, so create
 * is the only way to build one.
 */
package com.gardatia.appmaster.ui.activity;

final class RefreshRecordTask implements Runnable {
    private final AppMonitorRecordActivity activity;

    private RefreshRecordTask(AppMonitorRecordActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AppMonitorRecordActivity activity) {
        return new RefreshRecordTask(activity);
    }

    @Override
    public void run() {
        activity.queryCursor();
    }
}
