/*
 * Countdown for FloatingPermissionWindow. Each tick writes the remaining whole seconds into the
 * window's countdown view. When time runs out, the permission is forbidden through
 * applyPermission.
 */
package com.gardatia.appmaster.provider;

import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionState;
import android.os.CountDownTimer;

class PermissionCountdownTimer extends CountDownTimer
{
	final FloatingPermissionWindow owner;
	
	public PermissionCountdownTimer(FloatingPermissionWindow owner, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish()
	{
		// Letting the countdown expire counts as a refusal.
		owner.applyPermission(PermissionState.Forbidden);
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		// Integer division rounds down. For example, 14600 ms left shows 14.
		long timeSeconds = millisUntilFinished / 1000;
		Context context = AppState.getAppContext();
		String timeStr = context.getResources().getString(R.string.permission_countdown_desc, timeSeconds);
		owner.countdownView.setText(timeStr);
	}
}
