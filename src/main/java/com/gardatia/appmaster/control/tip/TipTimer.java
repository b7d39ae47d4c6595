/*
 * Counts down the tip period and calls onTipDismissed either when the period ends or on the first
 * tick that finds the accessibility service enabled.
 */
package com.gardatia.appmaster.control.tip;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import android.os.CountDownTimer;

class TipTimer extends CountDownTimer {

    final ServiceManager controller;

    public TipTimer(ServiceManager controller1, long totalDuration, long interval) {
        super(totalDuration, interval);
        controller = controller1;
    }

    @Override
    public void onFinish() {
        if (controller.timer != null) {
            controller.timer.cancel();
        }
        controller.onTipDismissed();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!AppMasterAccessibilityService.isAccessibilityEnabled(AppState.getAppContext())) {
            return;
        }

        // Setting timer to null makes this branch run once, and cancel stops onFinish from calling
        // onTipDismissed a second time.
        if (controller.timer != null) {
            controller.timer.cancel();
            controller.timer = null;
            controller.onTipDismissed();
        }
    }
}
