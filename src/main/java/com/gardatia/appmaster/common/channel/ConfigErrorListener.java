package com.gardatia.appmaster.common.channel;

import com.android.volley.ac;
import com.android.volley.w;

class ConfigErrorListener implements w {
    final ChannelConfigManager manager;

    ConfigErrorListener(ChannelConfigManager mgr) {
        manager = mgr;
    }

    @Override
    public void a(ac ace) {
        // notify config update result
        for (Object obj : manager.listeners) {
            ConfigListener listener = (ConfigListener) obj;
            listener.onConfigFailed();
        }
        manager.saveRetrieveTimes(System.currentTimeMillis(), 1 * 3600 * 1000);
    }

}
