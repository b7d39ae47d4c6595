/*
 * Declares a single no-argument callback, which PermissionListener methods receive as a parameter.
 */
package com.gardatia.appmaster.core.callback;

public interface Completion {
    void run();
}
