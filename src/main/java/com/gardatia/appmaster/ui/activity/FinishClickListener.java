/*
 * Click handler that closes the package installer activity by finishing it, with no other action.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final PackageInstallerActivity activity;

	FinishClickListener(PackageInstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
