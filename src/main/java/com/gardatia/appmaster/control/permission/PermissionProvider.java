/*
 * Reads and writes two integer flags, int1 and int2, on config rows whose item type is 5, through
 * the app's content provider. queryPackageFlags reads both flags for one package from CONTENT_URI2
 * and packs them into a single code. The update methods write to CONFIG_URI, either across all
 * type-5 rows or for one appId.
 */
package com.gardatia.appmaster.control.permission;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.ConfigBulkContract;

public class PermissionProvider {
	
	private static Uri uri = ConfigAppContract.CONTENT_URI2;
	/**
	 * Fetched once when the class initializes, from AppState's context, and shared by every
	 * method.
	 */
	private static ContentResolver resolver = AppState.getAppContext().getContentResolver();
	private static String selection = "configItemType=? and pkgName=?";

	/**
	 * 查询安装包的 int1、int2 标志，查不到时返回 128
	 */
	public static int queryPackageFlags(String packageName){
		String[] projection = {"int1", "int2"};
		String[] selectionArgs = {String.valueOf(5), packageName };
		int uuFlag = 0, sysFlag = 0;
		Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
		if (cursor == null){
			return 128;
		}
		try{
			if(cursor.moveToNext()){
				uuFlag = cursor.getInt(0);
				sysFlag = cursor.getInt(1);
			} else {
				// A missing cursor and an empty result both give 128; only the first row is read.
				return 128;
			}
		} finally{
			cursor.close();
		}
		// Packs the two flags: int1=1 and int2=0 give 1*16 + 0*32 + 4 = 20, both set give 52, and
		// neither set gives 4.
		return uuFlag*16 + sysFlag*32 + 4;
	}
	
	/**
	 * 按代码更新 int1 或 int2 标志，未知代码返回 false
	 */
	public static boolean updateFlagByCode(int flag){
		Uri uri = ConfigBulkContract.CONFIG_URI;
		ContentValues values = new ContentValues();
		String[] selectionArgs = new String[]{String.valueOf(5)};
		String intType = "int1";
		int intValue = 0;
		// Codes 1 and 17 clear or set int1, and codes 2 and 18 clear or set int2; any other code
		// returns false without calling the provider.
		switch(flag){
		case 1:
			intValue = 0;
			intType = ("int1");
			break;
		case 17:
			intValue = 1;
			intType = ("int1");
			break;
		case 2:
			intValue = 0;
			intType = ("int2");
			break;
		case 18:
			intValue = 1;
			intType = ("int2");
			break;
		default:
			return false;
		}
		values.put(intType, intValue);
		// The update selects by item type alone, so the value is written to every type-5 row, not
		// to one app.
		int count = resolver.update(uri, values, "configItemType=?", selectionArgs);
		
		return (count > 0);
	}
	
	/**
	 * 按 appId 设置 int1 标志
	 */
	public static boolean setPrimaryFlag(int appId, boolean enabled){
		Uri uri = ConfigBulkContract.CONFIG_URI;
		ContentValues values = new ContentValues();
		String[] selectionArgs = new String[]{String.valueOf(5) , String.valueOf(appId) };
		values.put("int1", (enabled) ? 1 : 0);
		// The update is narrowed to the given appId; false means no matching row changed.
		int count = resolver.update(uri, values, 
				"configItemType=? and appId=?" , selectionArgs);
		return (count > 0);
	}
	
	/**
	 * 按 appId 设置 int2 标志
	 */
	public static boolean setSecondaryFlag(int appId, boolean enabled){
		Uri uri = ConfigBulkContract.CONFIG_URI;
		ContentValues values = new ContentValues();
		String[] selectionArgs = new String[]{String.valueOf(5), String.valueOf(appId) };
		values.put("int2", (enabled) ? 1 : 0);
		// Same appId filter as setPrimaryFlag, applied to int2 instead of int1.
		int count = resolver.update(uri, values, 
				"configItemType=? and appId=?" , selectionArgs);
		return (count > 0);
	}
}
