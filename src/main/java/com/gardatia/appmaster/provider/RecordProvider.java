/*
 * Exposes two SQLite tables, permissionCategory and permissionDetail, through a content URI whose
 * first path segment picks the target: "all", "category" or "detail". Each query, delete and
 * update call runs CallerVerifier.verify() first. Insert instead passes the values' "pkg" string
 * to CallerVerifier.verifyPackage, then hands the row to RecordDbHelper according to an integer
 * "uutype" code. The database is fetched from the RecordDbHelper singleton on every call rather
 * than opened in onCreate. A URI with no path segment, or with an unrecognised first segment,
 * falls through to 0 or null.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.gardatia.appmaster.common.data.RecordUris;
import com.gardatia.appmaster.core.ProtocolType;

import java.util.List;

public class RecordProvider extends ContentProvider {
	private static final String TAG = RecordProvider.class.getSimpleName();
	/**
	 * The three child URIs below append exactly the segment names that delete, query and update
	 * compare against segments.get(0).
	 */
	public static final Uri baseUri = Uri.parse("content://com.gardatia.appmaster.ppr");

	public static final Uri allUri = Uri.withAppendedPath(baseUri, "all");
	
	public static final Uri categoryUri = Uri.withAppendedPath(baseUri, "category");
	public static final Uri detailUri = Uri.withAppendedPath(baseUri, "detail");

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		CallerVerifier.verify();
		int result = 0;
		List<String> segments = uri.getPathSegments();
		if (segments == null || segments.size() < 1) {
			return result;
		}

		SQLiteDatabase db = RecordDbHelper.getInstance(getContext()).getWritableDatabase();

		// Detail rows are removed before category rows, and the returned count covers only
		// categories, so clearing 3 categories with 10 details returns 3. Only this branch
		// notifies RecordUris.CHANGED.
		if ("all".equals(segments.get(0))) {
			db.delete("permissionDetail", null, null);
			result = db.delete("permissionCategory", null, null);

			getContext().getContentResolver().notifyChange(RecordUris.CHANGED, null);
		} else if ("category".equals(segments.get(0))) {
			
			result = db.delete("permissionCategory", selection, selectionArgs);

		} else if ("detail".equals(segments.get(0))) {
			
			result = db.delete("permissionDetail", selection, selectionArgs);
			
		}
		
		return result;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		CallerVerifier.verifyPackage(values.getAsString("pkg"), getContext());
		
		int type = -1;
		
		try {
			// getAsInteger yields null when the key is absent or cannot be converted; unboxing
			// that null into the int throws, and the catch turns that into a null result.
			type = values.getAsInteger("uutype");
		} catch (Exception e) {
			return null;
		}
		
		if (ProtocolType.EProtocolType_a2u_AddRecord.getValue() == type) {
			return RecordDbHelper.insertRecord(getContext(), uri, values);
		} if (ProtocolType.EProtocolType_a2u_AddRecords.getValue() == type) {
			return RecordDbHelper.insertRecords(getContext(), uri, values);
		}
		
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		CallerVerifier.verify();
		Cursor result = null;
		List<String> segments = uri.getPathSegments();
		if (segments == null || segments.size() < 1) {
			return result;
		}
		SQLiteDatabase db = RecordDbHelper.getInstance(getContext()).getReadableDatabase();
		if ("all".equals(segments.get(0))) {
			// Lists every category outside the excluded sType set with its detail count and newest
			// detail id. The left join keeps categories that have no details; they get count 0 and
			// a null maxDetailId, and because SQLite sorts NULL lowest they land last in the
			// descending order.
			Cursor cursor = db.rawQuery(String.format(
							"select a._id, a.pkgName, a.sType, a.rType, a.desc, a.latestDetail, count(b._id) as count, max(b._id) as maxDetailId from %s a left join %s b on b.categoryId=a._id where (a.sType not in (11,13,14,15,16,17)) group by a._id order by maxDetailId desc",
							"permissionCategory",
							"permissionDetail"
					), null);
			
			if (cursor != null) {
				result = cursor;
			}
		} else  if ("category".equals(segments.get(0))) {
			
			result = db.query(
					"permissionCategory", 
					projection, 
					selection, 
					selectionArgs, 
					null, 
					null, 
					sortOrder);

		}  else if ("detail".equals(segments.get(0))) {
			
			result = db.query(
					"permissionDetail", 
					projection, 
					selection, 
					selectionArgs, 
					null, 
					null, 
					sortOrder);
			
		}
		
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		CallerVerifier.verify();
		int result = 0;
		List<String> segments = uri.getPathSegments();
		if (segments == null || segments.size() < 1) {
			return result;
		}
		SQLiteDatabase db = RecordDbHelper.getInstance(getContext()).getWritableDatabase();
		// Only category rows can be updated; any other segment returns 0 without touching the
		// database.
		if ("category".equals(segments.get(0))) {
			
			result = db.update(
					"permissionCategory", 
					values, 
					selection, 
					selectionArgs);
			
		}
		return result;

	}

}
