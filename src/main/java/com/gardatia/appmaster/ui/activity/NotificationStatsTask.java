/*
 * Worker-thread Runnable queued by scheduleNotificationStats; it only calls
 * queryNotificationStats, which posts NotificationPanelUpdateTask itself.
 */
package com.gardatia.appmaster.ui.activity;

final class NotificationStatsTask implements Runnable {
    private final AppPermissionFragment owner;

    private NotificationStatsTask(AppPermissionFragment fragment) {
        owner = fragment;
    }

    public static Runnable create(AppPermissionFragment frag) {
        return new NotificationStatsTask(frag);
    }

    @Override
    public void run() {
        owner.queryNotificationStats();
    }
}
