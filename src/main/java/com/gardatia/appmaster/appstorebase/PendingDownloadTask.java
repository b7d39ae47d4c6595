/*
 * Runnable posted by addTask. It handles one queued request, then frees its key in pendingTasks so
 * the same key can be queued again.
 */
package com.gardatia.appmaster.appstorebase;

class PendingDownloadTask implements Runnable {

    final AppDownloadManager owner;

    final DownloadTask task;

    final String url;

    PendingDownloadTask(AppDownloadManager owner, DownloadTask task, String url) {
        this.owner = owner;
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        owner.handleTask(task);
        // The key is removed only after handleTask returns. If handling throws, the key stays and
        // later addTask calls for it are ignored.
        owner.pendingTasks.remove(url);
    }
}
