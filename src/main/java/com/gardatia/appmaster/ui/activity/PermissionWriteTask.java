/*
 * Runnable that saves one permission state for one app. It encodes the state through
 * writePermissionStates into the app's data column in the apps table, then notifies the fragment.
 * Last, it upserts a config row keyed by app id, permission code and item type 1, with the state
 * value in int2. The steps run in that order, so the fragment is notified before the config row is
 * written.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigBulkContract;
import org.apache.commons.io.IOUtils;

import java.util.ArrayList;
import java.util.List;

class PermissionWriteTask implements Runnable {
    final ReadPermissionFragment activity;
    final PermissionType permission;
    final PermissionState state;
    final AppRecord app;

    PermissionWriteTask(ReadPermissionFragment fragment, PermissionType permission, PermissionState state, AppRecord app) {
        this.activity = fragment;
        this.permission = permission;
        this.state = state;
        this.app = app;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            ContentResolver cr = AppState.getAppContext().getContentResolver();
            // Without a resolver, nothing is written or notified.
            if (cr == null) {
                return;
            }
            List<PermissionInfo2> infos = new ArrayList<>();
            ContentValues values = new ContentValues();
            byte[] sql;
            // Both branches encode a one-element list the same way; only non-location permissions
            // also set configured to true.
            if (this.permission == PermissionType.ACCESS_FINE_LOCATION) {
                infos.add(new PermissionInfo2(this.permission, this.state));
                sql = PermissionMapper.writePermissionStates(infos);
                values.put("data", sql);
            } else {
                infos.add(new PermissionInfo2(this.permission, this.state));
                values.put("configured", Boolean.valueOf(true));
                sql = PermissionMapper.writePermissionStates(infos);
                values.put("data", sql);
            }
            // The row is matched by the app's dbId; the returned count is not checked, so an
            // update that matches no row goes on as normal.
            cr.update(AppsContract.APPS_SNOOP_URI, values, "_id=?", new String[]{String.valueOf(this.app.dbId)});
            this.activity.notifyPermissionChanged(this.app, this.permission, this.state);
            // The query only tests whether a config row exists. If it finds one, the same
            // selection is updated; otherwise a row is inserted. A null cursor skips both.
            cursor = cr.query(ConfigBulkContract.CONTENT_URI, new String[]{"_id"}, "appId=? AND int1=? AND configItemType=1", new String[]{String.valueOf(this.app.dbId), String.valueOf(this.permission.getCode())}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ContentValues v = new ContentValues();
                    v.put("int2", Integer.valueOf(this.state.getValue()));
                    cr.update(ConfigBulkContract.CONTENT_URI, v, "appId=? AND int1=? AND configItemType=1", new String[]{String.valueOf(this.app.dbId), String.valueOf(this.permission.getCode())});
                } else {
                    ContentValues v = new ContentValues();
                    v.put("appId", Long.valueOf(this.app.dbId));
                    v.put("configItemType", Integer.valueOf(1));
                    v.put("int2", Integer.valueOf(this.state.getValue()));
                    v.put("int1", Integer.valueOf(this.permission.getCode()));
                    cr.insert(ConfigBulkContract.CONTENT_URI, v);
                }
            }
        } catch (Exception e) {
            // failures are ignored; the cursor is still closed below
        } finally {
            // Any exception above ends the run at that point and skips the remaining steps.
            // closeQuietly also accepts the cursor while it is still null, when the query was
            // never reached.
            IOUtils.closeQuietly(cursor);
        }
    }
}
