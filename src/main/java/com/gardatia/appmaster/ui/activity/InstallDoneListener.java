/*
 * Logs a record of the install when keep-data is ticked, then runs the activity's
 * purge-and-install path and closes the screen.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.history.LogStore;
import com.gardatia.appmaster.common.model.NamedRange;

class InstallDoneListener implements View.OnClickListener {

	final PackageInstallerActivity activity;

	InstallDoneListener(PackageInstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.keepDataCheckBox.isChecked()) {
			final NamedRange record = new NamedRange();
			record.setName(activity.apkInfo.getLabel());
			record.setMin(1);
			record.setMax(activity.installMode);
			// Step 1 tells this record apart from the step 2 record written by
			// InstallConfirmListener.
			record.setStep(1);
			LogStore.addRecord(record);
		}
		activity.purgeAndInstall();
		activity.finish();
	}
}
