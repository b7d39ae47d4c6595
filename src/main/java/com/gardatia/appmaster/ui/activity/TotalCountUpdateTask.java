/*
 * Posted by refreshAppCount through runOnUiThread; passes the app count to refreshTotalCount,
 * which updates the total card and reloads the background card only while attached.
 */
package com.gardatia.appmaster.ui.activity;

final class TotalCountUpdateTask implements Runnable {
    private final AppPermissionFragment owner;
    private final int count;

    private TotalCountUpdateTask(AppPermissionFragment fragment, int c) {
        owner = fragment;
        count = c;
    }

    public static Runnable create(AppPermissionFragment frag, int count) {
        return new TotalCountUpdateTask(frag, count);
    }

    @Override
    public void run() {
        owner.refreshTotalCount(count);
    }
}
