package com.gardatia.appmaster.util.permission;

import android.content.Context;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.CallerVerifier;

import java.util.Collections;
import java.util.List;

/**
 * Sets one permission state on several packages at once and tells each purged app.
 */
public class PermissionApplier {

    public static void apply(Context context, List<String> packageNames, PermissionInfo2 permission) {
        for (String pkg : packageNames) {
            AppConfigDao.updatePermissionLevels(context, pkg, Collections.singletonList(permission));
            CallerVerifier.notifyClearCache(context, pkg);
            Dispatcher.dispatch(pkg, ProtocolType.EProtocolType_u2a_PermissionChanged,
                    permission.permission.getCode(), permission.control.getValue());
        }
    }
}
