/*
 * Static helpers that store custom locations in the CustomLocContract provider and read them back
 * as LocationEntry objects. getPresets builds entries from LocationHelper's built-in list instead.
 * Every provider call goes through AppState's application-context resolver. insert writes one row
 * per UuLocation, while findById and listAll map rows through fromCursor.
 */
package com.gardatia.appmaster.loader;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.location.LocationEntry;
import com.gardatia.appmaster.location.LocationKind;
import com.gardatia.appmaster.provider.CustomLocContract;
import com.gardatia.appmaster.util.CursorUtils;
import com.gardatia.appmaster.util.LocationHelper;
import com.gardatia.appmaster.util.Region;
import com.gardatia.appmaster.util.SupportedLoc;

import java.util.ArrayList;
import java.util.List;

public class LocationStore {
    /**
     * Returns the new row id parsed from the last path segment of the returned URI. A null URI or
     * a non-numeric segment makes this throw.
     */
    public static int insert(String name, UuLocation entry) {
        ContentResolver cr = AppState.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("area", entry.areaCode);
        values.put("bssid", entry.bssid);
        values.put("cid", entry.cid);
        values.put("bsid", entry.bsid);
        values.put("lat", entry.latitude);
        values.put("lon", entry.longitude);
        values.put("mcc", entry.mcc);
        values.put("mnc", entry.mnc);
        values.put("nid", entry.nid);
        values.put("sid", entry.sid);

        Uri insertedUri = cr.insert(CustomLocContract.CONTENT_URI, values);
        return Integer.valueOf(insertedUri.getLastPathSegment());
    }
    
    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    public static int deleteById(int id) {
        ContentResolver cr = AppState.getAppContext().getContentResolver();
        return cr.delete(CustomLocContract.CONTENT_URI, "_id=?", new String[] {String.valueOf(id)});
    }
    
    /**
     * Returns null when nothing matches, when no cursor comes back, or when any exception is
     * raised. The cursor is closed in every case.
     */
    public static LocationEntry findById(int id) {
        ContentResolver cr = AppState.getAppContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(CustomLocContract.CONTENT_URI, null,
                    "_id=?", new String[] {String.valueOf(id)}, "_id LIMIT 1");
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    return fromCursor(cursor);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }
    
    /**
     * Reads the row the caller has already positioned the cursor on, looking each column up by
     * name. Entries are built with kind CURSTOM together with the row id and name.
     */
    private static LocationEntry fromCursor(Cursor c) {
        String name = c.getString(c.getColumnIndex("name"));
        int id = c.getInt(c.getColumnIndex("_id"));
        int area = c.getInt(c.getColumnIndex("area"));
        int bsid = c.getInt(c.getColumnIndex("bsid"));
        int cid = c.getInt(c.getColumnIndex("cid"));
        int mcc = c.getInt(c.getColumnIndex("mcc"));
        int mnc = c.getInt(c.getColumnIndex("mnc"));
        int nid = c.getInt(c.getColumnIndex("nid"));
        int sid = c.getInt(c.getColumnIndex("sid"));
        String bssid = c.getString(c.getColumnIndex("bssid"));
        double lat = c.getDouble(c.getColumnIndex("lat"));
        double lon = c.getDouble(c.getColumnIndex("lon"));
        UuLocation location = new UuLocation(lat, lon, cid, area, mcc, mnc, sid, bsid, nid, bssid);
        return new LocationEntry(LocationKind.CURSTOM, id, name, location);
    }
    
    /**
     * isAsc true sorts by ascending _id and false by descending _id. A null cursor, an empty table
     * or any exception yields a new, modifiable empty list.
     */
    public static List listAll(boolean isAsc) {
        ContentResolver cr = AppState.getAppContext().getContentResolver();
        String order = "_id" + (isAsc ? " ASC" : " DESC");
        Cursor cursor = null;
        try {
            cursor = cr.query(CustomLocContract.CONTENT_URI, null, null, null, order);
            if(cursor == null || cursor.getCount() == 0) {
                return new ArrayList();
            } else {
                // The list is pre-sized to the row count.
                List entries = new ArrayList(cursor.getCount());
                while(cursor.moveToNext()) {
                    entries.add(fromCursor(cursor));
                }
                return entries;
            }
        } catch (Exception e) {
            return new ArrayList();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }
    
    public static List getPresets() {
        ArrayList presets = LocationHelper.getSupportedLocs();
        List result = new ArrayList();

        // The region is China when the local language is Chinese and Abroad otherwise. Presets
        // without that region are left out, and each kept entry is named for that region.
        Region region = AppInfo.isLocalLanguageChinese() ? Region.China : Region.Abroad;

        for (SupportedLoc loc : (ArrayList<SupportedLoc>) presets) {
            if (loc.hasRegion(region)) {
                LocationEntry entry = new LocationEntry(loc.getName(region), loc.loc);
                result.add(entry);
            }
        }

        return result;
    }
}
