package com.gardatia.appmaster.control.permission.purge;

import android.os.Looper;

import java.util.LinkedList;
import java.util.List;

/**
 * FIFO queue; createTask takes and removes the head, and an empty queue yields null, which makes
 * the handler idle.
 */
class QueuePurge extends PurgeHandler {

    final PurgeService service;
    final LinkedList pendingTasks = new LinkedList();

    public QueuePurge(PurgeService service, Looper looper) {
        super(service, looper);
        this.service = service;
    }

    @Override
    PurgeTask2 createTask() {
        synchronized (pendingTasks) {
            return (PurgeTask2) pendingTasks.pollFirst();
        }
    }

    @Override
    void onIdle() {
    }

    @Override
    protected void onTasksLoaded(List taskList) {
        super.onTasksLoaded(taskList);
        synchronized (pendingTasks) {
            for (PurgeTask2 item : (List<PurgeTask2>) taskList) {
                // Skips a task equal to the running one or to one already pending, as decided by
                // PurgeTask2.equals.
                if (item.equals(currentTask)) {
                    continue;
                }
                boolean exists = false;
                for (PurgeTask2 f : (LinkedList<PurgeTask2>) pendingTasks) {
                    if (item.equals(f)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    service.resolveRequestFile(service, item);
                    pendingTasks.add(item);
                    callback.notifyItemUpdated(item);
                }
            }
        }
        // Only the first load starts the callback and the first task; later loads just queue.
        if (!started) {
            started = true;
            callback.start();
            scheduleNext();
        }
    }
}
