/*
 * Saves a chosen coordinate pair as the fake location. It then writes the resulting location into
 * the config records of apps whose fine-location permission is set to Fake. It also keeps a cache
 * of saved location entries. loadAll, apply and remove do nothing until subscribed, and each
 * subscription repeats the work and emits one item before completing.
 */
package com.gardatia.appmaster.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.ipc.PermissionParcels;
import com.gardatia.appmaster.location.FakeLocationStore;
import com.gardatia.appmaster.location.LocationEntry;
import com.gardatia.appmaster.loader.LocationStore;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.ConfigBulkContract;
import com.gardatia.appmaster.util.CursorUtils;
import com.gardatia.appmaster.util.permission.PermissionApplier;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a chosen fake location, applies it to apps' location records, and caches the saved
 * location entries. The public methods wrap their work in subscribers handed to Observable.create.
 */
public class PermissionSyncer {
    /**
     * setItems replaces the whole cache and removeItem takes entries out of it. Reads and writes
     * go through methods or blocks synchronized on this object.
     */
    private final List cachedItems;
    private final Context context;

    public PermissionSyncer(Context context) {
        this.cachedItems = new ArrayList();
        this.context = context;
    }

    /**
     * Emits one null item and then completes. Exceptions from applyPairs are not caught here.
     */
    final void finishSync(Pair<Double, Double> pair, List<String> fakelocationList, Subscriber callback) {
        applyPairs(pair, (List) fakelocationList);
        callback.onNext((Object) null);
        callback.onCompleted();
    }

    /**
     * Finds app rows whose int1 is the fine-location permission code and whose int2 is the Fake
     * state. For each one it writes the location into that app's configItemType=3 row and then
     * notifies the app. The int columns mean different things in the two tables: in the query int2
     * is the permission state, but in the update it holds areaCode.
     */
    private void updatePermissionRecords(UuLocation location) {
        ContentResolver cr = AppState.getAppContext().getContentResolver();
        String[] projection = new String[]{"appId AS _id", "pkgName", "uid", "gdata", "int2"};
        String where = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1=" + PermissionType.ACCESS_FINE_LOCATION.getCode() + " AND int2=" + PermissionState.Fake.getValue();
        // Marshalled once and sent unchanged to every matching app.
        byte[] gdata = PermissionParcels.marshalLocation(location);
        Cursor cursor = null;
        try {
            cursor = cr.query(ConfigAppContract.CONTENT_URI2, projection, where, null, null);
            // Any exception ends the loop, including the one raised when the query returns a null
            // cursor. Rows already updated stay updated.
            while (cursor.moveToNext()) {
                long appId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                int uid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
                String packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkgName"));
                ContentValues values = new ContentValues();
                values.put("real1", Double.valueOf(location.latitude));
                values.put("real2", Double.valueOf(location.longitude));
                values.put("int1", Integer.valueOf(location.cid));
                values.put("int2", Integer.valueOf(location.areaCode));
                values.put("int3", Integer.valueOf(location.mcc));
                values.put("int4", Integer.valueOf(location.mnc));
                values.put("int5", Integer.valueOf(location.sid));
                values.put("int6", Integer.valueOf(location.bsid));
                values.put("int7", Integer.valueOf(location.nid));
                values.put("text6", location.bssid);
                cr.update(ConfigBulkContract.CONTENT_URI, values, "appId=" + appId + " AND configItemType=3", null);
                // Sent only after this app's row has been updated.
                Dispatcher.sendRecord(uid, packageName, ProtocolType.EProtocolType_u2a_GPermissionChanged, gdata);
            }
        } catch (Exception e) {
            // stop updating on the first failure
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Emits null and completes whatever removeItem returns, so subscribers cannot tell whether
     * anything was deleted.
     */
    void completeRemove(LocationEntry e, Subscriber c) {
        removeItem(e);
        c.onNext((Object) null);
        c.onCompleted();
    }

    /**
     * Presets come first, followed by the stored entries from listAll(false). The list returned by
     * getPresets is extended in place, and that same list fills the cache and is emitted.
     */
    void loadItems(Subscriber c) {
        List<LocationEntry> entries = LocationStore.getPresets();
        entries.addAll(LocationStore.listAll(false));
        setItems(entries);
        c.onNext((Object) entries);
        c.onCompleted();
    }

    /**
     * Both branches save the pair, read back the stored location, update the records and call
     * recordEvent with that location. Only a non-empty appList also sets those apps' fine-location
     * permission to Fake, and this happens before the records update.
     */
    private void applyPairs(Pair<Double, Double> pair, List<String> appList) {
        if (appList == null || appList.isEmpty()) {
            FakeLocationStore.saveLocation(this.context, pair);
            UuLocation proximateLocation = FakeLocationStore.getProvider(this.context);
            updatePermissionRecords(proximateLocation);
            BuryingPointManager.recordEvent("500107003", proximateLocation.toString());
            return;
        }
        FakeLocationStore.saveLocation(this.context, pair);
        UuLocation proximateLocation = FakeLocationStore.getProvider(this.context);
        PermissionApplier.apply(this.context, (List) appList, new PermissionInfo2(PermissionType.ACCESS_FINE_LOCATION, PermissionState.Fake));
        updatePermissionRecords(proximateLocation);
        BuryingPointManager.recordEvent("500107003", proximateLocation.toString());
    }

    /**
     * Deletes from the store first. If no rows were removed, the cache is left alone and false is
     * returned. Otherwise removal from the cache depends on LocationEntry equality.
     */
    private boolean removeItem(LocationEntry e) {
        boolean removeSuccess = false;
        if (LocationStore.deleteById(e.index) <= 0) {
            return false;
        }
        synchronized (this) {
            removeSuccess = this.cachedItems.remove(e);
        }
        return removeSuccess;
    }

    public Observable loadAll() {
        return Observable.create(LoadSubscriber.create(this));
    }

    public Observable apply(Pair<Double, Double> pair, List<String> appList) {
        return Observable.create(ApplyPairSubscriber.create(this, pair, appList));
    }

    public Observable remove(LocationEntry item) {
        return Observable.create(RemoveSubscriber.create(this, item));
    }

    public synchronized void setItems(List<LocationEntry> items) {
        this.cachedItems.clear();
        this.cachedItems.addAll(items);
    }

    /**
     * Returns the live cached list, not a copy. Later setItems or removeItem calls change what the
     * caller holds, outside this lock.
     */
    public synchronized List<LocationEntry> getItems() {
        return this.cachedItems;
    }
}
