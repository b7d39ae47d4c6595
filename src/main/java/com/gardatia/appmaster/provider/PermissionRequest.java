/*
 * Carries one prompt request from PermissionDataClient to the UI handler: the id that keys its
 * PendingReply, the permission, the app record, and an optional detail string that SEND_SMS splits
 * at '|'.
 */
package com.gardatia.appmaster.provider;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.permission.PermissionType;

/**
 * A wrapper object for request about pop-up user prompts.
 */
public class PermissionRequest {
    public int requestId;
    public String detail;
    public PermissionType permission;
    public AppRecord appInfo;

    public PermissionRequest(PermissionType permission, AppRecord appInfo, int requestId, String detail) {
        this.requestId = requestId;
        this.detail = detail;
        this.appInfo = appInfo;
        this.permission = permission;
    }

    /**
     * Ids come from ++requestSeq, so real requests start at 1.
     */
    public boolean isValid() {
        return requestId > 0 && (PermissionType.None != permission) && appInfo != null;
    }
}
