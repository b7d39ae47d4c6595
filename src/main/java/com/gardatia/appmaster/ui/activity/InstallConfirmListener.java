/*
 * Handles the confirm click on the installer screen. It can log a record of the install, then
 * either shows a permission dialog and stays open, or installs the APK and closes.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.history.LogStore;
import com.gardatia.appmaster.common.model.NamedRange;
import com.gardatia.appmaster.util.DeviceUtils;

class InstallConfirmListener implements View.OnClickListener {

	final PackageInstallerActivity activity;

	InstallConfirmListener(PackageInstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When keep-data is ticked, stores a NamedRange with the app label, min 1, max set to the
		// install mode and step 2; InstallDoneListener stores the same shape with step 1.
		if (activity.keepDataCheckBox.isChecked()) {
			final NamedRange record = new NamedRange();
			record.setName(activity.apkInfo.getLabel());
			record.setMin(1);
			record.setMax(activity.installMode);
			record.setStep(2);
			LogStore.addRecord(record);
		}
		// Install and finish happen only when the availability check passes; otherwise the screen
		// stays open showing the permission dialog.
		if (!DeviceUtils.isAvailable(activity)) {
			activity.setupPermissionDialog(activity);
			return;
		}
		activity.installApk(activity.apkInfo);
		activity.finish();
	}
}
