/*
 * Implements AppQuery on top of the app's content providers. Every query or update method wraps a
 * task object around this instance in Observable.create, so nothing touches the ContentResolver
 * until a subscriber arrives, and each subscription runs the work again. The static helpers serve
 * those tasks: they look up a package name, check the blacklist and turn the current cursor row
 * into a record. The cursor helpers read columns by fixed position, so they depend on the
 * projection's column order.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.model.BlacklistEntry;
import com.gardatia.appmaster.data.model.AppRecord;
import com.gardatia.appmaster.data.model.PermissionRuleRecord;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.util.DeviceUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * APP权限查询操作实现类
 */
public class AppQueryImpl implements AppQuery {

    /**
     * Package-private so the task classes can read it; AppQueryFactory passes the application
     * context.
     */
    Context context;

    public AppQueryImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns the pkgName of the first row for this id, or null when the provider returns no
     * cursor or no row. Any cursor that was opened is closed in the finally block.
     */
    static String queryPackageName(Context context, long id) {
        Uri uri = ContentUris.withAppendedId(AppsContract.APPS_URI, id);
        String packageName = null;
        Cursor cursor = context.getContentResolver().query(
                uri, new String[]{"pkgName"}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    packageName = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return packageName;
    }

    static boolean isPermissionHidden(String packageName, int uid) {
        BlacklistEntry s = BlackListDb.getInstance().findEntry(packageName);
        // A package is hidden only when a blacklist entry exists for it and either the entry's
        // isType flag is set or its code equals the given uid. A package with no entry is never
        // hidden.
        return s != null && (s.isType() || uid == s.getCode());
    }

    /**
     * The caller must have moved the cursor onto a row. Reads uid from column 0, package from 1,
     * label from 8, mode from 9 and state from 12, and sets no permissions, enabled or hidden
     * values.
     */
    static AppRecord cursorToAppInfo(Cursor cursor) {
        AppRecord appInfo = new AppRecord();
        appInfo.setUid(cursor.getInt(0));
        appInfo.setLabel(cursor.getString(8));
        appInfo.setPackageName(cursor.getString(1));
        appInfo.setState(cursor.getInt(12));
        appInfo.setMode(cursor.getInt(9));
        return appInfo;
    }

    static PermissionRuleRecord cursorToAppPermission(Cursor cursor) {
        // Reads the row id from column 0 and the remaining fields by position from the config
        // projection. The cursor must already sit on a row.
        PermissionRuleRecord ret = new PermissionRuleRecord(cursor.getLong(0));
        ret.type = cursor.getInt(1);
        ret.code = cursor.getInt(3);
        ret.mode = cursor.getInt(4);
        ret.state = cursor.getInt(3);
        ret.int2 = cursor.getInt(4);
        ret.int3 = cursor.getInt(5);
        ret.int4 = cursor.getInt(6);
        ret.int5 = cursor.getInt(7);
        ret.int6 = cursor.getInt(8);
        ret.int7 = cursor.getInt(9);
        ret.int8 = cursor.getInt(10);
        ret.int9 = cursor.getInt(11);
        ret.int10 = cursor.getInt(12);
        ret.name = cursor.getString(13);
        ret.path = cursor.getString(14);
        ret.desc = cursor.getString(15);
        ret.hash = cursor.getString(16);
        ret.extra = cursor.getString(17);
        return ret;
    }

    static AppRecord cursorToAppInfoFull(Cursor cursor) {
        AppRecord appInfo = new AppRecord();
        appInfo.setUid(cursor.getInt(0));
        String packageName = cursor.getString(1);
        appInfo.setLabel(cursor.getString(8));
        appInfo.setPackageName(packageName);
        appInfo.setState(cursor.getInt(12));
        appInfo.setMode(cursor.getInt(9));
        // PermissionMapper decodes the permission blob in column 6 into a new list. Enabled and
        // hidden are true for any non-zero value in columns 14 and 18.
        byte[] permArr = cursor.getBlob(6);
        List permissions = new LinkedList();
        PermissionMapper.readPermissionStates(permArr, permissions);
        appInfo.setPermissions(permissions);
        appInfo.setEnabled(cursor.getInt(14) != 0);
        appInfo.setHidden(cursor.getInt(18) != 0);
        // The system app flag comes from DeviceUtils.isDeviceAdmin, applied to the package name.
        Boolean isActiveAdmin = DeviceUtils.isDeviceAdmin(packageName);
        appInfo.setSystemApp(isActiveAdmin);
        return appInfo;
    }

    @Override
    public rx.Observable queryVisibleApps() {
        return rx.Observable.create(new QueryVisibleAppsTask(this));
    }

    @Override
    public rx.Observable queryAppById(int id) {
        return rx.Observable.create(new QueryAppByIdTask(this, id));
    }

    @Override
    public rx.Observable checkPackageExists(long appId) {
        return rx.Observable.create(new CheckPackageExistsTask(this, appId));
    }

    @Override
    public rx.Observable updateAppFlag(long id, PermissionRuleRecord rule) {
        return rx.Observable.create(new UpdateAppFlagTask(this, rule, id));
    }

    @Override
    public rx.Observable queryAppsByLabel(String sortOrder) {
        return rx.Observable.create(new QueryAppsByLabelTask(this, sortOrder));
    }

    @Override
    public rx.Observable updateAppPermissionsBatch(List permissionConfig) {
        return rx.Observable.create(new UpdateAppPermissionsBatchTask(this, permissionConfig));
    }

    @Override
    public rx.Observable queryAppPermissions(int appId) {
        return rx.Observable.create(new QueryAppPermissionsTask(this, appId));
    }
}
