package com.gardatia.appmaster.control.tilebar;

/**
 * Told when the one-time purge explanation is closed by its button or dismissed.
 */
public interface PurgeExplainListener {
    void onExplainClosed();

    void onExplainDismissed();
}
