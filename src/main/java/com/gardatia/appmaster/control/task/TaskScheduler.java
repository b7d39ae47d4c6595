package com.gardatia.appmaster.control.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the scheduled tasks one after another on its own thread until released.
 */
public class TaskScheduler {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void schedule(ScanTask task) {
        executor.execute(task);
    }

    public void release() {
        executor.shutdownNow();
    }
}
