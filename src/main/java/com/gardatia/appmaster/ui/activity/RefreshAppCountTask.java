/*
 * Queued on TaskExecutor by loadScanResult; calls refreshAppCount, which counts apps and hands the
 * number to TotalCountUpdateTask on the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

final class RefreshAppCountTask implements Runnable {
    private final AppPermissionFragment owner;

    private RefreshAppCountTask(AppPermissionFragment fragment) {
        owner = fragment;
    }

    public static Runnable create(AppPermissionFragment frag) {
        return new RefreshAppCountTask(frag);
    }

    @Override
    public void run() {
        owner.refreshAppCount();
    }
}
