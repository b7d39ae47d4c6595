/*
 * Main-thread Runnable carrying queryForbiddenCount's app count to updateTotalCount, which writes
 * the total card and toggles the empty-state view.
 */
package com.gardatia.appmaster.ui.activity;

final class BackgroundCountUpdateTask implements Runnable {
    private final AppPermissionFragment owner;
    private final int count;

    private BackgroundCountUpdateTask(AppPermissionFragment fragment, int c) {
        owner = fragment;
        count = c;
    }

    public static Runnable create(AppPermissionFragment frag, int count) {
        return new BackgroundCountUpdateTask(frag, count);
    }

    @Override
    public void run() {
        owner.updateTotalCount(count);
    }
}
