/*
 * Describes the apps table behind APPS_URI and gives a plain record for one of its rows. The
 * projections list column names for queries. countApps asks the provider for COUNT(*) under a
 * selection. fromCursor fills a record from a cursor whose columns are in PROJECTION_FULL order,
 * reading each column by a fixed index.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class AppsContract implements AppsColumns {

    public static final Uri APPS_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "apps");

    public static final Uri APPS_SNOOP_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "apps_snoop");

    /**
     * Order matters because fromCursor reads by position: index 0 is _ID and 19 is PURGE_TIME, so
     * reordering or inserting entries here shifts every read.
     */
    public static final String[] PROJECTION_FULL = new String[] {
        _ID,
        PKG_NAME,
        UUVC
        , INSTS
        , DELETED
        , UID
        , DATA
        , GDATA
        , LABEL
        , VERSION_CODE
        , VERSION_NAME
        , FLAGS
        , ICON_ID
        , SCORE
        , IGNORED
        , CONFIGURED
        , PURGE_SUPPORTED
        , PERM_COUNT
        , IS_SENSITIVE
        , PURGE_TIME
        };

    public static final String[] PROJECTION_BASIC = new String[] {
        _ID,
        PKG_NAME,
        UUVC,
        INSTS,
        DELETED,
        UID
    };

    public static final String[] PROJECTION_ID = new String[] {
        _ID
    };

    /**
     * Returns the row count, or -1 when the resolver gives no cursor or the cursor has no row, so
     * a failed query differs from a count of zero. A null selection passes no filter to the
     * provider.
     */
    public static int countApps(Context context, String selection) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[] { "COUNT(*)" };
        Cursor c = resolver.query(APPS_URI,
                projection,
                selection,
                null,
                null);
        if (c != null) {
            try {
                return (c.moveToNext()) ? c.getInt(0) : -1;
            } finally {
                c.close();
            }
        }
        return -1;
    }
    
    public long rowId;

    public String pkgName;

    public int uuvc;

    public long installs;

    public byte[] data;

    public byte[] gdata;

    public boolean deleted;

    public int uid;

    public String label;

    public int versionCode;

    public String versionName;

    public int flags;

    public int iconId;

    public int score;

    public boolean ignored;

    public boolean configured;

    public boolean purgeSupported;

    public int permCount;

    public boolean isSensitive;

    public long purgeTime;

    public AppsContract() {
        // to do nothing.
    }

    /**
     * True only for a positive uuvc; zero and negative values both count as absent, matching the
     * uuvc>0 filter used in CallerVerifier.
     */
    public boolean hasUuvc() {
        return 0 < uuvc;
    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * Expects a cursor already on a row, queried with PROJECTION_FULL. Columns 4 to 7 are read out
     * of sequence, but each read uses its own fixed index, so the read order has no effect.
     * Integer flags become booleans by a non-zero test.
     */
    @Deprecated
    public static AppsContract fromCursor(Cursor cursor) {
        AppsContract app = new AppsContract();
        app.rowId = cursor.getLong(0);
        app.pkgName = cursor.getString(1);
        app.uuvc = cursor.getInt(2);
        app.installs = cursor.getLong(3);
        app.data = cursor.getBlob(6);
        app.gdata = cursor.getBlob(7);
        app.deleted = (0 != cursor.getInt(4));
        app.uid = cursor.getInt(5);
        app.label = cursor.getString(8);
        app.versionCode = cursor.getInt(9);
        app.versionName = cursor.getString(10);
        app.flags = cursor.getInt(11);
        app.iconId = cursor.getInt(12);
        app.score = cursor.getInt(13);
        app.ignored = (0 != cursor.getInt(14));
        app.configured = (0 != cursor.getInt(15));
        app.purgeSupported = (0 != cursor.getInt(16));
        app.permCount = cursor.getInt(17);
        app.isSensitive = (0 != cursor.getInt(18));
        app.purgeTime = cursor.getLong(19);
        return app;
    }
}
