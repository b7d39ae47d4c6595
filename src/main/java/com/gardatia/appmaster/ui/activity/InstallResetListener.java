/*
 * Returns the installer screen to its initial confirm state: it resets the title and messages,
 * rebinds both buttons and hides the options panel.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.R;

class InstallResetListener implements View.OnClickListener {

	final PackageInstallerActivity activity;

	InstallResetListener(PackageInstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.titleView.setText(R.string.title_package_install_confirm);
		activity.primaryText.setText(R.string.install_primary_message);
		// Rebinding routes the next clicks back to the activity's dismiss and backup handlers,
		// whatever listeners the buttons held before.
		activity.rightButton.setOnClickListener(activity.onDismissClick);
		activity.secondaryText.setText(R.string.install_prompt_hint);
		activity.leftButton.setOnClickListener(activity.onBackupClick);
		activity.optionLayout.setVisibility(View.GONE);
	}
}
