/*
 * Stores and reads a remember flag for each package and permission type in the table at
 * RememberContract.CONTENT_URI. Both static entry points take the singleton's lock, so a write's
 * delete-then-insert and a read never interleave within this process. A read that finds no stored
 * row answers true.
 */
package com.gardatia.appmaster.common.history;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.provider.RememberContract;

public class PermissionStore {
    private static volatile PermissionStore instance = null;

    /**
     * The context argument is not kept; every operation fetches the app context again.
     */
    private PermissionStore(Context context) {
    }

    private static PermissionStore getInstance() {
        if (instance == null) {
            synchronized (PermissionStore.class) {
                if (instance == null) {
                    instance = new PermissionStore(AppState.getAppContext());
                }
            }
        }
        return instance;
    }

    private byte[] lock = new byte[0];

    public static void setRemember(String packageName, int permissionType, boolean remember) {
        synchronized (getInstance().lock) {
            getInstance().writeRemember(packageName, permissionType, remember);
        }
    }

    public static boolean isRemember(String packageName, int permissionType) {
        synchronized (getInstance().lock) {
            return getInstance().readRemember(packageName, permissionType);
        }
    }

    /**
     * Deletes any rows for the package and type before inserting one with isRemember set to 1 or
     * 0, so repeated calls replace the pair's row instead of adding more.
     */
    private void writeRemember(String packageName, int permissionType, boolean remember) {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        String selection = "pkgName=? AND permissionType=?";
        String[] selectionArgs = new String[]{packageName, String.valueOf(permissionType)};
        resolver.delete(RememberContract.CONTENT_URI, selection, selectionArgs);
        ContentValues values = new ContentValues();
        values.put("pkgName", packageName);
        values.put("permissionType", permissionType);
        values.put("isRemember", remember ? 1 : 0);
        resolver.insert(RememberContract.CONTENT_URI, values);
    }

    /**
     * Only the first row's isRemember is read: 1 gives true and any other stored value gives
     * false. A null cursor or no matching row keeps the default of true. The type is inlined into
     * the selection, while the package is bound as the single argument.
     */
    private boolean readRemember(String packageName, int permissionType) {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        String selection = "pkgName=? and permissionType=" + permissionType + " LIMIT 1";
        boolean remember = true;
        Cursor cursor = resolver.query(RememberContract.CONTENT_URI, new String[]{"isRemember"}, selection, new String[]{String.valueOf(packageName)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    remember = cursor.getInt(0) == 1;
                }
            } finally {
                cursor.close();
            }
        }
        return remember;
    }
}
