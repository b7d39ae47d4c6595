/*
 * Updates the recover screen's two step icons, and on failure the message text, from four flags
 * captured when the runnable was built.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.gardatia.appmaster.R;

class RecoverBackgroundRunnable implements Runnable {
	
	final RecoverActivity activity;
	final boolean completed;
	final View leftIcon, rightIcon;
	final boolean failed;
	final TextView messageView;
	final boolean pending;
	final boolean warning;
	
	RecoverBackgroundRunnable(RecoverActivity activity,
			boolean completed,
			View leftIcon, View rightIcon,
			boolean failed, TextView messageView,
			boolean pending, boolean warning) {
		this.activity = activity;
		this.completed = completed;
		this.leftIcon = leftIcon; this.rightIcon = rightIcon;
		this.failed = failed;
		this.messageView = messageView;
		this.pending = pending;
		this.warning = warning;
	}
	
	@Override
	public void run() {
		
		// Flags are checked in the order completed, failed, pending, warning, and only the first
		// true one applies. For example, completed and failed both true shows the done icon and no
		// failure text. With all four false, nothing changes.
		if ( completed ) {
			leftIcon.setBackgroundResource(R.drawable.app_recover_ico_buttun_wave2);
			rightIcon.setBackgroundResource(R.drawable.app_recover_ico_running_done);
			
		} else if ( failed ) {
			leftIcon.setBackgroundResource(R.drawable.app_recover_ico_buttun_wave2);
			rightIcon.setBackgroundResource(R.drawable.app_recover_ico_running_warning);
			messageView.setText(R.string.recover_warn_failed);
			
		} else if ( pending ) {
			leftIcon.setBackgroundResource(R.drawable.app_recover_ico_buttun_wave2);
			rightIcon.setBackgroundResource(R.drawable.app_recover_ico_running_warning);
			
		} else if ( warning ) {
			// Only the warning case uses the first wave drawable on the left icon; every other
			// case uses the second.
			leftIcon.setBackgroundResource(R.drawable.app_recover_ico_buttun_wave1);
			rightIcon.setBackgroundResource(R.drawable.app_recover_ico_running_warning);
			
		}
		
	}
	
}
