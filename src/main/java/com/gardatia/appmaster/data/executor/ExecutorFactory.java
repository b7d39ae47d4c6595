/*
 * Enum-singleton Dagger factory whose get() builds a new ThreadPoolTaskExecutor, so each call
 * creates a separate thread pool.
 */
package com.gardatia.appmaster.data.executor;

import dagger.internal.Factory;

public enum ExecutorFactory implements Factory {
    INSTANCE;

    public static Factory getInstance() {
        return INSTANCE;
    }

    public ThreadPoolTaskExecutor newExecutor() {
        return new ThreadPoolTaskExecutor();
    }

    @Override
    public Object get() {
        return newExecutor();
    }
}
