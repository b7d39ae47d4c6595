/*
 * Runnable that ApplyBatchTask posts after the batch; it only asks the fragment to refresh.
 */
package com.gardatia.appmaster.ui.activity;

class ReloadTask implements Runnable {
    final ApplyBatchTask task;

    ReloadTask(ApplyBatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.sendRefreshMessage();
    }
}
