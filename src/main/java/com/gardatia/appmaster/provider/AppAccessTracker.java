/*
 * Counts how often one installed app accesses another and merges the access type bits for that
 * pair. scheduleRecord posts a DelayedRecordTask 200 ms ahead on the handler made by initHandler,
 * and that task runs recordAccess. recordAccess reads both apps from the apps table and the
 * existing count and type for the pair from the wake-process table. It then inserts or updates
 * that row. If the second app is notifiable and the type is a wake state, the first recorded
 * access also shows a toast. Until initHandler has run, scheduleRecord drops every request.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ipc.action.WakeAction;
import com.gardatia.appmaster.util.CursorUtils;
import com.gardatia.util.Pair2;

public class AppAccessTracker implements Handler.Callback
{
	private static final String TAG = AppAccessTracker.class.getSimpleName();
	private final Context context;
	private Handler handler;
	
	AppAccessTracker(Context context) {
		this.context = context;
	}
	/**
	 * Returns 1 after a successful insert and -1 if the insert returns null or any exception is
	 * thrown. On update it returns the provider's count of updated rows. The two app ids are
	 * written only on insert, because on update they serve as the row selector.
	 */
	private int upsertAccessCount(long id1, long id2, boolean insert, int count, int type) {
		int result = -1;
		try {
		    ContentValues values = new ContentValues(1);
		    values.put("count1", count);
		    values.put("type", type);
		    
		    if (insert) {
		    	values.put("appId1", id1);
		    	values.put("appId2", id2);
		    	result = context.getContentResolver().insert(WakeProcessContract.CONTENT_URI, values) == null ? -1 : 1;
		    } else {
		        result = context.getContentResolver().update(WakeProcessContract.CONTENT_URI,
		                values, "appId1=? AND appId2=?", new String[]{Long.toString(id1), Long.toString(id2)});
		    }
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}
	
	/**
	 * Returns null when either cursor is null or empty, or when any lookup throws. Deleted apps
	 * are excluded. Both cursors are closed in the finally block on every path.
	 */
	private AccessPair queryAccessPair(String pkg1, String pkg2) {
		Cursor first = null, second = null;
		try {
			first = context.getContentResolver().query(
					AppsContract.APPS_URI, 
					new String[]{ "_id", "label", "uid" },
					"pkgName=? AND deleted=0", 
					new String[]{ pkg1 }, 
					"_id ASC limit 1");
			
			// The second app needs extra columns, because they decide whether it may be notified.
			second = context.getContentResolver().query(
					AppsContract.APPS_URI, 
					new String[]{ "_id", "label", "uid", "uuvc", "flags", "ignored" },
					"pkgName=? AND deleted=0", 
					new String[]{ pkg2 }, 
					"_id ASC limit 1");
			
			if (first == null || second == null)
				return null;
			
			if (first.getCount() <= 0 ||second.getCount() <= 0
					|| !first.moveToFirst() || !second.moveToFirst())
				return null;
			
	        long id1 = first.getLong(first.getColumnIndexOrThrow("_id"));
	        String label1 = first.getString(first.getColumnIndexOrThrow("label"));
	        int uid1 = first.getInt(first.getColumnIndexOrThrow("uid"));
	        
	        AppIdentity app1 = new AppIdentity(uid1, id1, label1, pkg1);
	        
	        long id2 = second.getLong(second.getColumnIndexOrThrow("_id"));
	        String label2 = second.getString(second.getColumnIndexOrThrow("label"));
	        int uid2 = second.getInt(second.getColumnIndexOrThrow("uid"));
	        int flags = second.getInt(second.getColumnIndexOrThrow("flags"));
	        int ignored = second.getInt(second.getColumnIndexOrThrow("ignored"));
	        int uuvc = second.getInt(second.getColumnIndexOrThrow("uuvc"));
	        
	        // The app is notifiable only if bit 0 of flags is clear, ignored is 0 and uuvc is not
	        // positive. For example, flags 3 gives false whatever the other two values are.
	        boolean notifiable = ((flags & 1) == 0  && ignored == 0 && uuvc <= 0);
	        
			AppIdentity app2 = new AppIdentity(uid2, id2, label2, pkg2);
			
			return new AccessPair(app1, app2, notifiable);
		} catch (Exception e) {
			// ignore
			return null;
		} finally {
			CursorUtils.close(first);
			CursorUtils.close(second);
		}
	}
	
	/**
	 * Returns the pair's stored (count, type). If no row exists it returns (-1, 0), where -1 tells
	 * the caller to insert. Returns null on a null cursor or an exception, and the caller then
	 * skips the record.
	 */
	private Pair2 queryAccessCount(long appId1, long appId2) 
	{
		Cursor cursor = null;
		
		try {
	        cursor = context.getContentResolver().query(
	                WakeProcessContract.CONTENT_URI,
	                new String[]{"count1", "type"}, 
	                "appId1=? AND appId2=?", 
	                new String[]{ Long.toString(appId1), Long.toString(appId2) }, 
	                "appId1 ASC limit 1"
	                );
	        
	        if (cursor == null)
	        	return null;
	        	
	        if (cursor.moveToFirst()) {
	        	return new Pair2(Integer.valueOf(cursor.getInt(0)), Integer.valueOf(cursor.getInt(1)));
	        }
	        
			return new Pair2(Integer.valueOf(-1), Integer.valueOf(0));
		} catch (Exception e) {
			// ignore
			return null;
		} finally {
			CursorUtils.close(cursor);
		}
	}
	
	/**
	 * Runs on the handler's thread through DelayedRecordTask. Each call adds exactly one access to
	 * the pair (first, second).
	 */
	final void recordAccess(String pkg1, String pkg2, final int type)
	{
		AccessPair pair = queryAccessPair(pkg1, pkg2);
		
		if (pair == null)
			return;
		
		if (pair.first == null || pair.second == null)
			return;
		
		AppIdentity first = pair.first;
		AppIdentity second = pair.second;
		
		Pair2 countWithType = queryAccessCount(first.id, second.id);
		if (countWithType == null)
			return;
		
		int count = (Integer) countWithType.first;
		int oldType = (Integer) countWithType.second;
		// Type bits only accumulate and are never cleared. For example, old type 1 and new type 2
		// store 3.
		int updatedType = oldType | type;
			
		// A count of -1 means no row yet, so a row is inserted with count 1. Otherwise the row is
		// updated with count + 1. For example, a stored count of 4 becomes 5.
		int ret = upsertAccessCount(first.id, second.id, -1 == count, -1 == count ? 1 : (count + 1), updatedType);
		if (ret > 0) {
		}

		// 被点亮
		if (pair.notifiable && WakeAction.isWakeState(type)) {
			// The count is the value read before this access, so the toast appears only when the
			// pair had no row (-1) or a count of 0.
			if (count < 1) {
				String message = context.getString(R.string.up_tip_for_wake, first.label, second.label);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Must be called before scheduleRecord. The handler refers to this tracker only weakly.
	 */
	public void initHandler(Looper looper)
	{
		handler = new WeakCallbackHandler(this, looper);
	}
	
	/**
	 * Empty or null package names are ignored before anything is posted.
	 */
	public void scheduleRecord(final String pkg1, final String pkg2, final int type)
	{
		if (TextUtils.isEmpty(pkg1) || TextUtils.isEmpty(pkg2))
			return;
		
		if (handler != null)
			handler.postDelayed(new DelayedRecordTask(this, pkg1, pkg2, type), 200);
	}

	/**
	 * No message types are handled here. Returning false leaves every message unconsumed.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}
}
