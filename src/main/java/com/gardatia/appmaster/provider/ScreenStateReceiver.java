package com.gardatia.appmaster.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on/off for UUCoreService's background controller: screen off clears the pending checks,
 * screen on marks the screen as on again.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final UUCoreService service;

    ScreenStateReceiver(UUCoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.backgroundController.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.backgroundController.markScreenOn();
        }
    }
}
