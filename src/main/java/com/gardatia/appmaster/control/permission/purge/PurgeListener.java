/*
 * Callback interface for purge progress: two batch-level events plus per-task events, each handing
 * over the affected PurgeTask2.
 */
package com.gardatia.appmaster.control.permission.purge;

public interface PurgeListener {
    void onBatchStart();

    void onItemAdded(PurgeTask2 task);

    void onBatchEnd();

    void onItemRemoved(PurgeTask2 task);

    void onItemPurged(PurgeTask2 task);

    void onItemFailed(PurgeTask2 task);

    void onItemPaused(PurgeTask2 task);

    void onItemFinished(PurgeTask2 task);
}
