package com.gardatia.appmaster.ui.activity;

/**
 * Runs on the UI thread, posted by ReadPermissionCallback for each event.
 */
class ReadPermissionUpdateTask implements Runnable {

    final ReadPermissionCallback callback;

    ReadPermissionUpdateTask(ReadPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.permissionFragment != null && callback.activity.permissionFragment.isAdded()) {
        }
    }
}
