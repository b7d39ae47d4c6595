package com.gardatia.appmaster.control.permission.purge;

/**
 * Told when the purge of a package starts, finishes or fails (AppMasterApplication keeps the
 * registered listeners).
 */
public interface PurgeStateListener {

    void onPurgeStarted(String pkgName);

    void onPurgeFinished(String pkgName);

    void onPurgeFailed(String pkgName);
}
