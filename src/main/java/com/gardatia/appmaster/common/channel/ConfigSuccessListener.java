/*
 * Handles a successful config download by writing the JSON response to hosts.json and reloading it
 * into the manager's cached fields. Only then are listeners told, so they see the new hosts; the
 * next retrieve is set five days (432,000,000 ms) out.
 */
package com.gardatia.appmaster.common.channel;

import com.android.volley.Response;

import org.json.JSONObject;

class ConfigSuccessListener implements Response.Listener {
    final ChannelConfigManager manager;

    ConfigSuccessListener(ChannelConfigManager mgr) {
        manager = mgr;
    }

    @Override
    public void onResponse(Object o) {
        onConfigLoaded((JSONObject) o);
    }

    public void onConfigLoaded(JSONObject data) {
        manager.writeCache(data);
        manager.loadCache();
        for (Object obj : manager.listeners) {
            ConfigListener listener = (ConfigListener) obj;
            listener.onConfigUpdated();
        }
        manager.saveRetrieveTimes(System.currentTimeMillis(), 5 * 24 * 3600 * 1000);
    }
}
