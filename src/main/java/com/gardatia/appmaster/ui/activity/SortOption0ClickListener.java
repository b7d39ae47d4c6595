/*
 * Selects sort option 0. It checks its radio button, sends message 0 to the activity's uiHandler,
 * saves 0 under ALL_APP_SORT_TYPE and closes the sort dialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import com.gardatia.appmaster.prefs.DefaultPrefs;

class SortOption0ClickListener implements View.OnClickListener {

	final PermissionBatchPurgeActivity activity;
	final RadioButton button;

	SortOption0ClickListener(PermissionBatchPurgeActivity activity,
			RadioButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.setChecked(true);
		activity.uiHandler.sendEmptyMessage(0);
		// The saved value records the choice beyond this dialog.
		DefaultPrefs.setInt("ALL_APP_SORT_TYPE", 0);
		activity.sortDialog.dismiss();
	}
}
