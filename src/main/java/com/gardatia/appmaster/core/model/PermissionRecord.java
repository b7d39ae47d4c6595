package com.gardatia.appmaster.core.model;

import com.gardatia.appmaster.core.model.permission.Permission;

/**
 * Java object which represents a record of the Permission enum type.
 */
public class PermissionRecord {
    /**
     * Public mutable fields; permission stays null until assigned.
     */
    public long timestamp;
    public Permission permission;
}
