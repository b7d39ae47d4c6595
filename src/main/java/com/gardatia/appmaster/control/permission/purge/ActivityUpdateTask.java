package com.gardatia.appmaster.control.permission.purge;

/**
 * Tells the activity's strategy that the uninstall ended; a null strategy at that moment is skipped.
 */
class ActivityUpdateTask implements Runnable {
    final AppPurgeInstallUninstallActivity mActivity;
    ActivityUpdateTask(AppPurgeInstallUninstallActivity activity) {
        mActivity = activity;
    }
    @Override
    public void run() {
        if (mActivity.strategy != null)
        mActivity.strategy.postUninstallEnd();
    }
}
