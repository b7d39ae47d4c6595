/*
 * Provides a static permission request hook whose body is empty, so calls return without any
 * effect.
 */
package com.gardatia.appmaster.util;

import android.content.Context;

import com.gardatia.appmaster.control.permission.PermissionType;

public class PermissionHelper {

    /**
     * 请求权限，此处为空实现。
     */
    public static void requestPermission(Context ctx, String packageName,
            int opCode, PermissionType type, String encodeTip) {
    }
}
