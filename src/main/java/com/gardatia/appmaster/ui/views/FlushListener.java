package com.gardatia.appmaster.ui.views;

/**
 * Called by ListStateView when all pending row dismissals have finished.
 */
public interface FlushListener {
    void flush();
}
