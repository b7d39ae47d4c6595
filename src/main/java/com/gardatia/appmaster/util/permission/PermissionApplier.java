package com.gardatia.appmaster.util.permission;

import android.content.Context;
import android.database.Cursor;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.CallerVerifier;

import java.util.Collections;
import java.util.List;

/**
 * Sets one permission state on several apps at once, given by their app row ids (as the callers
 * of ChooseLocationActivity pass them), and tells each purged app.
 */
public class PermissionApplier {

    public static void apply(Context context, List appIds, PermissionInfo2 permission) {
        for (Object id : appIds) {
            String pkg = null;
            Cursor c = context.getContentResolver().query(AppsContract.APPS_URI, new String[]{"pkgName"},
                    "_id=?", new String[]{String.valueOf(id)}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    pkg = c.getString(0);
                }
                c.close();
            }
            if (pkg == null) {
                continue;
            }
            AppConfigDao.updatePermissionLevels(context, pkg, Collections.singletonList(permission));
            CallerVerifier.notifyClearCache(context, pkg);
            Dispatcher.dispatch(pkg, ProtocolType.EProtocolType_u2a_PermissionChanged,
                    permission.permission.getCode(), permission.control.getValue());
        }
    }
}
