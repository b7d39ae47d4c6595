/*
 * Holds two int tables indexed by enum ordinal, one for PermissionType and one for
 * PermissionState. Each listed constant gets a small case number starting at 1. Code that switches
 * over these enums can read table[constant.ordinal()] and branch on the number; ordinals that are
 * not listed hold the array default of 0. Both tables are filled once, in the static initializer,
 * when the class is first used.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

// Ordinal lookup tables for switch statements over the permission enums.
class PermissionSwitchMap3 {
    /**
     * Sized from values().length so that every ordinal is a valid index. Eleven types are mapped,
     * for example RECEIVE_BOOT_COMPLETED to 1 and INTERNET to 11.
     */
    static final int[] $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType = new int[PermissionType.values().length];
    static final int[] $SwitchMap$com$gardatia$appmaster$control$permission$PermissionState;

    static {
        // Each assignment sits in its own try block. A constant missing at runtime raises
        // NoSuchFieldError for that entry only: the entry stays 0 and the remaining entries are
        // still filled.
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.RECEIVE_BOOT_COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.BACKGROUND_SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.SHOW_NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.SEND_SMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.CALL_PHONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.READ_CALLLOG.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.READ_SMS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.READ_CONTACTS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.READ_PHONE_STATE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.ACCESS_FINE_LOCATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionType[PermissionType.INTERNET.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // Only four states are mapped, Allow as 1 through Fake as 4; any other PermissionState,
        // such as Unsupport, reads 0.
        $SwitchMap$com$gardatia$appmaster$control$permission$PermissionState = new int[PermissionState.values().length];
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionState[PermissionState.Allow.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionState[PermissionState.Forbidden.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionState[PermissionState.Prompt.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gardatia$appmaster$control$permission$PermissionState[PermissionState.Fake.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
