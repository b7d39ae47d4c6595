/*
 * Enumerates the permission kinds that PermissionBase, PermissionEntry and PermissionRecord pair
 * with a timestamp.
 */
package com.gardatia.appmaster.core.model.permission;

public enum Permission {
    RECEIVE_BOOT_COMPLETED,
    BACKGROUND_SERVICE,
    SHOW_NOTIFICATION,
    SEND_SMS,
    CALL_PHONE,
    READ_SMS,
    READ_CALL_LOG,
    READ_CONTACTS,
    READ_PHONE_STATE,
    ACCESS_FINE_LOCATION,
    DEVICE,
    BATTERY,
    RAM
}
