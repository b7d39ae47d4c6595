/*
 * On a failed config download, tells every registered ConfigListener, then stores now with a
 * one-hour interval (3,600,000 ms), so refresh retries after an hour instead of five days.
 */
package com.gardatia.appmaster.common.channel;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ConfigErrorListener implements Response.ErrorListener {
    final ChannelConfigManager manager;

    ConfigErrorListener(ChannelConfigManager mgr) {
        manager = mgr;
    }

    @Override
    public void onErrorResponse(VolleyError ace) {
        // notify config update result
        for (Object obj : manager.listeners) {
            ConfigListener listener = (ConfigListener) obj;
            listener.onConfigFailed();
        }
        manager.saveRetrieveTimes(System.currentTimeMillis(), 1 * 3600 * 1000);
    }

}
