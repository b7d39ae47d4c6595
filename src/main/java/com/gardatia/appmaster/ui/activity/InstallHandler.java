/*
 * Dispatches install progress messages to the installer activity. It holds the activity through a
 * WeakReference so that a pending message does not keep a closed activity alive.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class InstallHandler extends Handler {

	private final WeakReference<PackageInstallerActivity> activityRef;

	InstallHandler(PackageInstallerActivity activity) {
		activityRef = new WeakReference<PackageInstallerActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final PackageInstallerActivity activity = activityRef.get();
		// Messages that arrive after the activity has been collected or has started finishing are
		// dropped.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Code 1 resets the progress dialog, 2 replaces it with the background-install view, 3
		// shows an error toast and 4 closes the screen; other codes are ignored.
		switch (msg.what) {
		case 1:
			activity.dismissProgressDialog();
			activity.prepareProgressDialog();
			break;
		case 2:
			activity.dismissProgressDialog();
			activity.showInstallBackground();
			break;
		case 3:
			activity.showErrorToast();
			break;
		case 4:
			activity.finish();
			break;
		}
	}

}
