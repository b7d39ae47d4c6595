package com.gardatia.appmaster.config;

/**
 * Told when {@link UpdateManager} has installed a new version of the safety library.
 */
public interface UpdateCallback {
    void onUpdateFinished();
}
