/*
 * When the recommendation request fails and the fragment is still attached, it logs the error,
 * reloads permSet from the record RecordStore holds under key, refreshes the fragment and sends
 * message 2. The isAdded check keeps a detached fragment from being touched.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.log.Logger;

class RecommendErrorListener implements Response.ErrorListener
{

    final PermissionDetailFragment owner;
    final String key;
    
    RecommendErrorListener(PermissionDetailFragment owner, String key)
    {
        this.owner = owner;
        this.key = key;
    }

    @Override
	public void onErrorResponse(VolleyError error)
	{
        if(owner.isAdded())
        {
            // A null error is logged as the text "null".
            Logger.error("Recom", (new StringBuilder("error: ")).append(error != null ? error.getMessage() : "null").toString());
            owner.permSet = RecordStore.queryRecord(key);
            owner.refreshAll();
            owner.uiHandler.sendEmptyMessage(2);
        }
	}
}
