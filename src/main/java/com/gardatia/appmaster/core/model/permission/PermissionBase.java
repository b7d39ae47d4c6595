/*
 * Abstract base pairing a long timestamp with a Permission, both public and reassignable after
 * construction.
 */
package com.gardatia.appmaster.core.model.permission;

public abstract class PermissionBase {
    public long timestamp;
    public Permission permission;

    public PermissionBase(long timestamp, Permission permission) {
        this.timestamp = timestamp;
        this.permission = permission;
    }
}
