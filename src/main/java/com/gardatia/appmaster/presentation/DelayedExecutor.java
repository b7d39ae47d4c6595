package com.gardatia.appmaster.presentation;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the posted work on the main thread, now or after a delay.
 */
public class DelayedExecutor extends Handler {
    public DelayedExecutor() {
        super(Looper.getMainLooper());
    }
}
