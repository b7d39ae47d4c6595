/*
 * Handles a successful recommendation response for one key. The "config" array is saved through
 * saveRemotePermissions, permSet is reloaded from RecordStore, and overrideStates is rebuilt from
 * buildPermissionList. Then the fragment is refreshed and message 2 is sent, the same ending as
 * RecommendErrorListener.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.Iterator;
import java.util.List;

import com.android.volley.Response;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendSuccessListener implements Response.Listener {
	final PermissionDetailFragment owner;
	final String key;

	RecommendSuccessListener(PermissionDetailFragment permissiondetailfragment, String s) {
		super();
		owner = permissiondetailfragment;
		key = s;
	}

	@Override
	public void onResponse(Object obj) {
		handleResponse((JSONObject) obj);
	}

	public void handleResponse(JSONObject jsonobject) {
        // Does nothing unless owner.isAdded() returns true.
        if (owner.isAdded()) {
            Logger.error("Recom", (new StringBuilder("response: ")).append(jsonobject).toString());
            try {
                // A response without a valid "config" array skips the save, but the steps below
                // still run on whatever record is already stored under key.
                PermissionDetailFragment.saveRemotePermissions(jsonobject.getJSONArray("config"), key);
            } catch (JSONException exception) {
            }
            owner.permSet = RecordStore.queryRecord(key);
            List list = PermissionDetailFragment.buildPermissionList(owner.permSet, key);
            // Cleared before refilling, so no state from an earlier response stays behind.
            owner.overrideStates.clear();
            PermissionInfo2 permissioninfo2;
            // The put sits in the loop's update clause and runs after the body has read the next
            // entry, so each entry is stored once with its own state.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); owner.overrideStates.put(permissioninfo2.permission, permissioninfo2.control))
                permissioninfo2 = (PermissionInfo2) iterator.next();
            owner.refreshAll();
            owner.uiHandler.sendEmptyMessage(2);
        }
	}
}
