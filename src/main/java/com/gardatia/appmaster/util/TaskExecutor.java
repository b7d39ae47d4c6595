package com.gardatia.appmaster.util;

import com.gardatia.appmaster.log.Logger;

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

    public void execute(final Runnable runnable) {
        // A failing task is logged instead of being lost in a discarded Future; it is not
        // rethrown, so one failure does not end the process.
        workerPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    Logger.logErrorWithCause(TAG, e);
                }
            }
        });
    }

}
