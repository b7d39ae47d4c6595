/*
 * Creates threads named "android_" plus a counter that starts at zero, so the first thread is
 * android_0.
 */
package com.gardatia.appmaster.data.executor;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {

    private int threadCount = 0;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "android_" + threadCount++);
    }
}
