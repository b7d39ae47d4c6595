/*
 * Hides the menu's update badge; MainMenuController.hideUpdateBadge posts it to the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class MenuBadgeHideRunnable implements Runnable {
	
	final MainMenuController menu;

	MenuBadgeHideRunnable(MainMenuController menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.updateBadgeLayout.setVisibility(View.GONE);
	}

}
