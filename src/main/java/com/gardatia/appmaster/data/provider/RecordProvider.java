/*
 * Serves the permission record database as a content provider, choosing a table or view from the
 * first path segment: all, category, detail or category_detail. Query, update and delete first
 * call CallerVerifier.enforceSelfCall. Insert checks the caller against the pkg value and hands
 * the write to RecordStore, which stores the rows and sends change notifications. Every operation
 * opens the database through RecordStore.getHelper, so all paths share one helper.
 */
package com.gardatia.appmaster.data.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.provider.CallerVerifier;

import java.util.List;

public class RecordProvider extends ContentProvider {

    private static final String TAG = RecordProvider.class.getSimpleName();

    /**
     * The base URI. The path URIs below differ only in the first segment that query, update and
     * delete switch on.
     */
    public static final Uri AUTHORITY_URI =
            Uri.parse("content://com.gardatia.appmaster.ppr");

    public static final Uri ALL_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "all");

    public static final Uri CATEGORY_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "category");

    public static final Uri DETAIL_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "detail");

    public static final Uri CATEGORY_DETAIL_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "category_detail");

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        CallerVerifier.enforceSelfCall();

        Cursor cursor = null;

        List<String> paths = uri.getPathSegments();
        // A URI with no path segment, or with an unknown first segment, returns a null cursor.
        if(null != paths && paths.size() >= 1) {

            SQLiteDatabase db = RecordStore.getHelper(getContext()).getReadableDatabase();

            if("all".equals(paths.get(0))) {
                // Returns one row per category with its detail count and highest detail id, newest
                // first; categories without details get count 0. The selection is pasted into the
                // WHERE clause and selectionArgs are not bound, so it must be complete SQL. A null
                // selection becomes "(null)", which matches no rows.
                String sql = String.format(
                        "select a._id, a.pkgName, a.sType, a.rType, a.desc, a.latestDetail, count(b._id) as count, max(b._id) as maxDetailId from %s a left join %s b on b.categoryId=a._id where (" + selection + ") group by a._id order by maxDetailId desc",
                        "permissionCategory",
                        "permissionDetail");

                Cursor tempCursor = db.rawQuery(sql, null);

                if(null != tempCursor) {
                    cursor = tempCursor;
                }
            } else if("category".equals(paths.get(0))) {
                cursor = db.query("permissionCategory", projection, selection, selectionArgs,
                        null, null, sortOrder);
            } else if("detail".equals(paths.get(0))) {
                cursor = db.query("permissionDetail", projection, selection, selectionArgs,
                        null, null, sortOrder);
            } else if("category_detail".equals(paths.get(0))) {
                // The view has one row per category-detail pair, plus one row for each category
                // that has no details.
                cursor = db.query("view_category_detail", projection, selection, selectionArgs,
                        null, null, sortOrder);
            }
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uri2 = null;

        // The pkg check runs before anything else. A missing uutype, or one that is neither
        // AddRecord nor AddRecords, makes insert return null, and both RecordStore insert methods
        // also return null.
        CallerVerifier.enforceCallerOwnsPackage(values.getAsString("pkg"), getContext());

        int type = -1;
        try {
            // getAsInteger gives null for a missing key, so unboxing it throws and the catch
            // returns null.
            type = values.getAsInteger("uutype");
        } catch (Exception e) { return uri2; }

        if(ProtocolType.EProtocolType_a2u_AddRecord.getCode() == type) {

            uri2 = RecordStore.insertRecord(getContext(), uri, values);

        } else if(ProtocolType.EProtocolType_a2u_AddRecords.getCode() == type) {

            uri2 = RecordStore.insertRecords(getContext(), uri, values);

        }

        return uri2;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        CallerVerifier.enforceSelfCall();

        int updated = 0;

        List<String> paths = uri.getPathSegments();
        if(null != paths && paths.size() >= 1) {

            SQLiteDatabase db = RecordStore.getHelper(getContext()).getWritableDatabase();

            // Only the category path can be updated; any other path returns 0.
            if("category".equals(paths.get(0))) {
                updated = db.update("permissionCategory", values,
                        selection, selectionArgs);
            }
        }
        return updated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        CallerVerifier.enforceSelfCall();

        int removed = 0;

        List<String> paths = uri.getPathSegments();
        if(null != paths && paths.size() >= 1) {

            SQLiteDatabase db = RecordStore.getHelper(getContext()).getWritableDatabase();

            // Details are deleted before categories. Each branch returns the rows it removed
            // (categories for "all"); only "all" sends a change notification on RECORD_URI.
            if("all".equals(paths.get(0))) {
                db.delete("permissionDetail", null, null);
                removed = db.delete("permissionCategory", null, null);
                getContext().getContentResolver().notifyChange(RecordSchema.RECORD_URI, null);
            } else if("category".equals(paths.get(0))) {
                removed = db.delete("permissionCategory", selection, selectionArgs);
            } else if("detail".equals(paths.get(0))) {
                removed = db.delete("permissionDetail", selection, selectionArgs);
            }
        }
        return removed;
    }
}
