/*
 * PermissionBase with an added public PermissionState, which stays null until assigned after
 * construction.
 */
package com.gardatia.appmaster.core.model.permission;

public class PermissionEntry extends PermissionBase {
    public PermissionState state;

    public PermissionEntry(long timestamp, Permission permission) {
        super(timestamp, permission);
    }
}
