package com.gardatia.appmaster.control.permission.purge;

import java.util.LinkedList;

/**
 * The tasks waiting for PurgeTaskHandler, first in first out.
 */
public class PurgeTaskQueue {

    private static PurgeTaskQueue instance;

    private final LinkedList<PurgeTask> tasks = new LinkedList<PurgeTask>();

    public static synchronized PurgeTaskQueue getInstance() {
        if (instance == null) {
            instance = new PurgeTaskQueue();
        }
        return instance;
    }

    public synchronized void addTask(PurgeTask task) {
        tasks.add(task);
    }

    public synchronized int getTaskCount() {
        return tasks.size();
    }

    public synchronized PurgeTask pollTask() {
        return tasks.poll();
    }
}
