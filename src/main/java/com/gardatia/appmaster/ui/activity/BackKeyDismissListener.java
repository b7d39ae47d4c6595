/*
 * Closes the activity's menu popup when the menu key is pressed while the popup is showing, and
 * consumes that event; every other key event is reported unhandled.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyDismissListener implements View.OnKeyListener {

	final PermissionBatchPurgeActivity activity;

	BackKeyDismissListener(PermissionBatchPurgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		final boolean handled;
		// Matching only ACTION_DOWN leaves the later key-up unconsumed.
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& activity.menuPopup.isShowing()
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.menuPopup.dismiss();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}
}
