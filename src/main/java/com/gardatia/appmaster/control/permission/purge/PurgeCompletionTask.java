/*
 * Runnable that PurgeResultNotifier.notifyItemChanged posts after its broadcasts, so the status
 * toast for the task is shown on the handler's thread through PurgeNotifier2.showStatusToast.
 */
package com.gardatia.appmaster.control.permission.purge;

class PurgeCompletionTask implements Runnable {
    final PurgeResultNotifier owner;
    final PurgeTask2 task;

    PurgeCompletionTask(PurgeResultNotifier owner, PurgeTask2 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        PurgeNotifier2.showStatusToast(owner.context, task);
    }
}
