/*
 * On message 1, reports keep-alive events for UUCoreService. It records a legacy alive event at
 * most once per 24 hours and an analytics alive event at most once per 12 hours. Each event has
 * its own timestamp in AppPrefs.
 */
package com.gardatia.appmaster.provider;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.prefs.AppPrefs;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class MaintenanceHandler extends Handler {

    /**
     * Weak, so a pending message does not hold the service; once the service is collected,
     * messages are ignored.
     */
    private final WeakReference serviceRef;

    MaintenanceHandler(UUCoreService service) {
        super();
        serviceRef = new WeakReference(service);
    }

    /**
     * 维护任务.
     */
    @Override
    public void handleMessage(Message msg) {
        UUCoreService service = (UUCoreService) serviceRef.get();
        if (null == service) {
            return;
        }
        switch (msg.what) {
        case 1:
            long currentTimeMillis = System.currentTimeMillis();
            long marketAliveTime = AppPrefs.getLegacyAliveTime();
            // Goes negative once 24 hours have passed since the stored time; e.g. a stored time of
            // 0 is negative at once, so the event is sent and the time is reset to now.
            long marketAliveDelay = marketAliveTime + 24 * DateUtils.HOUR_IN_MILLIS
                    - currentTimeMillis;

            if (marketAliveDelay < 0) {
                BuryingPointManager.recordEvent("500500000",
                        String.valueOf(currentTimeMillis));
                AppPrefs.setLegacyAliveTime(currentTimeMillis);
            }

            long uuAliveTime = AppPrefs.getUuAliveTime();
            long uuAliveDelay = uuAliveTime + 12 * DateUtils.HOUR_IN_MILLIS
                    - currentTimeMillis;
            if (uuAliveDelay < 0) {
                HashMap<String, String> eventValues = new HashMap<String, String>();
                eventValues.put("type", "default");
                MobclickAgent.onEvent(AppState.getAppContext(), "uu_alive", eventValues);
                AppPrefs.setUuAliveTime(currentTimeMillis);
            }
            break;
        }
    }

}
