/*
 * Receives error, warning and info messages as plain strings, one callback per severity.
 */
package com.gardatia.appmaster.control.permission.purge;

/**
 * Log callbacks.
 */
public interface PurgeLogger {
    void onError(String string);

    void onWarning(String string);

    void onInfo(String string);
}
