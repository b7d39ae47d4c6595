package com.gardatia.appmaster.util.permission;

import android.content.Context;

import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.RowCounter;

/**
 * Counts over the protected apps' permission settings.
 */
public class PermissionStats {

    /** Protected apps whose permission of this type code is set to this state. */
    public static int countByState(Context context, String permissionTypeCode, int state) {
        return RowCounter.countRows(context, ConfigAppContract.CONTENT_URI2,
                "configItemType=1 AND int1=? AND int2=? AND uuvc>0 AND deleted=0",
                new String[]{permissionTypeCode, String.valueOf(state)});
    }
}
