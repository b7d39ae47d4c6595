/*
 * Wraps the owner's refreshApkList in a Runnable so it can be posted or executed.
 */
package com.gardatia.appmaster.ui.activity;

class RefreshRunnable implements Runnable {
    final TaskManagerApkFragment owner;

    RefreshRunnable(TaskManagerApkFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.refreshApkList();
    }
}
