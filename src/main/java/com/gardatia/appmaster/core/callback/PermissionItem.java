package com.gardatia.appmaster.core.callback;

/**
 * Marker interface for the data passed to PermissionListener.
 */
public interface PermissionItem {
}
