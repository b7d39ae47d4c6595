/*
 * Runs submitted Runnables on a thread pool built when the object is created. Each
 * ThreadPoolTaskExecutor owns its own pool, queue and NamedThreadFactory.
 */
package com.gardatia.appmaster.data.executor;

import com.gardatia.appmaster.core.scheduling.TaskExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskExecutor implements TaskExecutor {

    private static final int INITIAL_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 10;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    private final BlockingQueue workQueue = new LinkedBlockingQueue();
    private final ThreadFactory threadFactory = new NamedThreadFactory();

    /**
     * A new worker thread starts for each task until three are running. After that, tasks wait in
     * the unbounded FIFO queue for a free thread.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_UNIT, workQueue, threadFactory);

    @Override
    public void execute(Runnable runnable) {
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        executor.execute(runnable);
    }
}
