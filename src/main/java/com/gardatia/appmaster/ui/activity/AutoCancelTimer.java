package com.gardatia.appmaster.ui.activity;

import android.os.CountDownTimer;

import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.permission.purge.PurgeService;

/**
 * Started by PurgeInstallActivity2 once the user has gone to turn the accessibility service on.
 * Each tick checks the service; once it is on, or when the time runs out, the timer stops and the
 * purge goes on as it does when the tip is refused.
 */
class AutoCancelTimer extends CountDownTimer {
    final PurgeInstallActivity2 activity;

    AutoCancelTimer(PurgeInstallActivity2 activity, long totalMs, long intervalMs) {
        super(totalMs, intervalMs);
        this.activity = activity;
    }

    void startTimer() {
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // While the service is still off, keep waiting.
        if (AppMasterAccessibilityService.isAccessibilityEnabled(activity)) {
            cancel();
            PurgeService.continuePurge(activity, 0);
        }
    }

    @Override
    public void onFinish() {
        PurgeService.continuePurge(activity, 0);
    }
}
