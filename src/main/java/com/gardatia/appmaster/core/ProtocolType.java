/*
 * Lists message types with the int code each one carries, read through getCode. Codes are not
 * contiguous, and EProtocolType_None and EProtocolType_Max_Count both carry 0, so a code does not
 * identify a single constant.
 */
package com.gardatia.appmaster.core;

public enum ProtocolType {
    EProtocolType_None(0),
    EProtocolType_a2u_PermissionQuery(1),
    EProtocolType_u2a_PermissionChanged(2),
    EProtocolType_a2u_PromptDialog(3),
    EProtocolType_u2a_GPermissionChanged(6),
    EProtocolType_a2u_AddRecord(7),
    EProtocolType_u2a_QuitAll(8),
    EProtocolType_a2u_FocusChanged(12),
    EProtocolType_u2p_ClearCache(13),
    EProtocolType_u2a_CancelNotification(14),
    EProtocolType_a2u_PrepareShow(15),
    EProtocolType_a2u_PrepareHide(16),
    EProtocolType_a2u_WakeNotify(17),
    EProtocolType_a2u_AddRecords(18),
    EProtocolType_Max_Count(0);
    
    private int code;

    private ProtocolType(int code) {
        this.code = 0;
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
