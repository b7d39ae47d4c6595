/*
 * Worker-thread Runnable from scheduleSpecialPermissionStats; it only calls
 * querySpecialPermissionStats, which reads the counts and posts SpecialPanelUpdateTask to
 * uiHandler.
 */
package com.gardatia.appmaster.ui.activity;

final class SpecialPermissionStatsTask implements Runnable {
    private final AppPermissionFragment owner;

    private SpecialPermissionStatsTask(AppPermissionFragment fragment) {
        owner = fragment;
    }

    public static Runnable create(AppPermissionFragment frag) {
        return new SpecialPermissionStatsTask(frag);
    }

    @Override
    public void run() {
        owner.querySpecialPermissionStats();
    }
}
