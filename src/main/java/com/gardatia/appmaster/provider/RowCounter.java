/*
 * Holds the provider base URI that the contracts build on, and counts the rows behind any URI with
 * a COUNT(*) query.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class RowCounter {

    private static final String TAG = RowCounter.class.getSimpleName();
    public static final Uri BASE_URI = Uri.parse("content://com.gardatia.appmaster.uuprovider");

    /**
     * Returns 0 both for a null cursor and for an empty result, unlike AppsContract.countApps,
     * which returns -1 in those cases.
     */
    public static int countRows(Context context, Uri uri, String selection, String[] selectionArgs) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[] { "COUNT(*)" };
        Cursor c = resolver.query(uri, projection, selection, selectionArgs, null);
        if (c != null) {
            try {
                return (c.moveToNext()) ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }
        return 0;
    }
}
