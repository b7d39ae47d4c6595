package com.gardatia.appmaster.provider;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import android.os.CountDownTimer;

/**
 * 15秒倒计时读秒类
 */
class PermissionCountdown extends CountDownTimer {

    final PermissionDialog dialog;

    /**
     * @param millisInFuture    The number of millis in the future from the call to
     *                          {#start()} until the countdown is done and {#onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {#onTick(long)} callbacks.
     */
    public PermissionCountdown(PermissionDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // For location only allow
        if (dialog.request.permission == PermissionType.ACCESS_FINE_LOCATION) {
            dialog.timedOut = true;
            dialog.applyDecision(PermissionState.Allow);
        } else {
            dialog.timedOut = true;
            dialog.applyDecision(PermissionState.Forbidden);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Whole seconds remaining, rounded down: 14 999 ms shows 14.
        String message = AppState.getAppContext().getResources().getString(R.string.auto_close_tips,
                millisUntilFinished / 1000);
        // Location prompts show the count in their own text view.
        if (dialog.request.permission == PermissionType.ACCESS_FINE_LOCATION) {
            dialog.locationCountdownText.setText(message);
        } else {
            dialog.countdownText.setText(message);
        }
    }
}
