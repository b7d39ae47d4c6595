/*
 * Carries queryNotificationStats results to the main thread for updateNotificationPanel. count1
 * and count2 are the denied and allowed row counts, and count3 is today's notification records.
 * text1 is the elapsed time and text2 the app name, in that method's parameter order.
 */
package com.gardatia.appmaster.ui.activity;

final class NotificationPanelUpdateTask implements Runnable {
    private final AppPermissionFragment owner;
    private final int count1;
    private final int count2;
    private final int count3;
    private final String text1;
    private final String text2;

    private NotificationPanelUpdateTask(AppPermissionFragment fragment, int c1, int c2, int c3, String t1, String t2) {
        owner = fragment;
        count1 = c1;
        count2 = c2;
        count3 = c3;
        text1 = t1;
        text2 = t2;
    }

    public static Runnable create(AppPermissionFragment frag, int c1, int c2, int c3, String t1, String t2) {
        return new NotificationPanelUpdateTask(frag, c1, c2, c3, t1, t2);
    }

    @Override
    public void run() {
        owner.updateNotificationPanel(count1, count2, count3, text1, text2);
    }
}
