package com.gardatia.appmaster.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final String TAG= TaskExecutor.class.getSimpleName();

    private static TaskExecutor instance = null;
    private ExecutorService workerPool,serialExecutor;

    /**
     * Pool size is twice the core count, e.g. 8 threads on 4 cores.
     */
    private TaskExecutor() {
        // 2*CPU的个数
        workerPool = Executors.newFixedThreadPool(2*Runtime.getRuntime().availableProcessors());
        serialExecutor = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // submit wraps the task, so its exceptions go to the discarded Future and are never thrown
        // here.
        workerPool.submit(runnable);
    }

}
