package com.gardatia.appmaster.common.channel;

import com.android.volley.x;

import org.json.JSONObject;

class ConfigSuccessListener implements x {
    final ChannelConfigManager manager;

    ConfigSuccessListener(ChannelConfigManager mgr) {
        manager = mgr;
    }

    @Override
    public void a(Object o) {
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
