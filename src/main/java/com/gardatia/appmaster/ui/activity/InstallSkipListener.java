/*
 * Click handler that runs the activity's retry purge-and-install path and then finishes the
 * installer screen.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class InstallSkipListener implements View.OnClickListener {

	final PackageInstallerActivity activity;

	InstallSkipListener(PackageInstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.purgeAndInstallRetry();
		activity.finish();
	}
}
