/*
 * Lists the five values a PermissionEntry's state field can hold.
 */
package com.gardatia.appmaster.core.model.permission;

public enum PermissionState {
    ALLOW, PROMPT, UNSUPPORT, FAKE, FORBID
}
