/*
 * Maps apps-provider cursor rows to AppRecord objects and checks packages against the blacklist;
 * loadApps wraps AppListLoader, which uses both helpers.
 */
package com.gardatia.appmaster.util;

import android.database.Cursor;

import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.model.BlacklistEntry;
import com.gardatia.appmaster.data.model.AppRecord;

import java.util.LinkedList;
import java.util.List;

public class AppRecordHelper {
	
    /**
     * Reads fixed column indexes (0 uid, 1 package, 6 permission blob, 8 label, 9 mode, 12 state,
     * 14 enabled, 18 hidden), so the cursor must follow the AppsContract.PROJECTION_FULL order
     * used by AppListLoader; nonzero ints count as true.
     */
    static AppRecord readAppRecord(Cursor c) {
        final AppRecord record = new AppRecord();
        final int uid = c.getInt(0);
        record.setUid(uid);
        final String label = c.getString(8);
        record.setLabel(label);
        final String pkgName = c.getString(1);
        record.setPackageName(pkgName);
        final int state = c.getInt(12);
        record.setState(state);
        final int mode = c.getInt(9);
        record.setMode(mode);

        final byte[] permData = c.getBlob(6);
        final List permissions = new LinkedList();
        // PermissionMapper fills the list from the stored blob.
        PermissionMapper.readPermissionStates(permData, permissions);
        record.setPermissions(permissions);
        final boolean enabled = c.getInt(14) != 0;
        record.setEnabled(enabled);
        final boolean hidden = c.getInt(18) != 0;
        record.setHidden(hidden);
        // The systemApp flag comes from DeviceUtils.isDeviceAdmin, not from package flags.
        final boolean systemApp = DeviceUtils.isDeviceAdmin(pkgName);
        record.setSystemApp(systemApp);
        return record;
    }

    /**
     * True only when the package has a blacklist entry and that entry either has isType() set or a
     * code equal to pcode: entry code 3 matches pcode 3, while pcode 2 matches only if isType() is
     * true. No entry gives false.
     */
    static boolean isPermissionAllowed(final String pkgName, int pcode) {
        boolean b = false;
        BlacklistEntry item = BlackListDb.getInstance().findEntry(pkgName);
        if(item != null) {
        	if(item.isType() || pcode == item.getCode()) {
        		b = true;
        	}
        }
        return b;
    }

    /**
     * Observable.create calls AppListLoader.call for each subscriber, so every subscription runs
     * the provider query again.
     */
    public static rx.Observable loadApps() {
        return rx.Observable.create(new AppListLoader());
    }
}
