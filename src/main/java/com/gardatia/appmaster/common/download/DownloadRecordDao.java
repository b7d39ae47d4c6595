/*
 * Reads and writes DownloadRecord rows through the ContentResolver at StatContract.CONTENT_URI,
 * matching rows on the packagename column. Reads turn the first matching row into a record, and
 * saves merge the new stage bits into any stored row.
 */
package com.gardatia.appmaster.common.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.appstorebase.StatContract;

public class DownloadRecordDao {

    public static DownloadRecord queryRecord(Context context, String packageName) {
        ContentResolver cr = context.getContentResolver();
        // When the provider hands this sort order to SQLite, the LIMIT keeps only the lowest _id
        // row among those with the same package name.
        Cursor crs = cr.query(StatContract.CONTENT_URI, null, "packagename=?", new String[]{packageName}, "_id LIMIT 1");

        // Both a null cursor and an empty result give null.
        if (crs == null) {
            return null;
        }
        try {
            if (crs.moveToFirst()) {
                int versionIndex = crs.getColumnIndex("versioncode");
                int lenIndex = crs.getColumnIndex("length");
                int resultIndex = crs.getColumnIndex("upload");
                int typeIndex = crs.getColumnIndex("type");

                return new DownloadRecord(packageName, crs.getInt(versionIndex), crs.getLong(lenIndex), crs.getLong(resultIndex), crs.getInt(typeIndex));
            }
        } finally {
            // The cursor is closed in finally, on the return path as well.
            crs.close();
        }

        return null;
    }

    /**
     * Updates the row if one exists for the package, otherwise inserts one. Returns true when the
     * update changed at least one row or the insert returned a URI.
     */
    public static boolean saveRecord(Context context, DownloadRecord record) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues(5);
        values.put("packagename", record.packageName);
        values.put("versioncode", record.versionCode);
        values.put("length", record.length);
        values.put("type", record.type);

        DownloadRecord data = queryRecord(context, record.packageName);
        if (data != null) {
            // OR keeps earlier stages: stored 1 with new 4 gives 5. The caller's record is changed
            // as well.
            record.upload |= data.upload;
            values.put("upload", record.upload);

            int updateCount = cr.update(StatContract.CONTENT_URI, values, "packagename=?", new String[]{record.packageName});
            return updateCount > 0;
        }
        values.put("upload", record.upload);

        Uri uri = cr.insert(StatContract.CONTENT_URI, values);
        return uri != null;
    }

}
