/*
 * Shows the menu's update badge and its text view, with the count written as text; for example, a
 * count of 3 displays "3".
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class MenuBadgeShowRunnable implements Runnable {
	
	final MainMenuController menu;
	final int count;

	MenuBadgeShowRunnable(MainMenuController menu, int count) {
		this.menu = menu;
		this.count = count;
	}

	@Override
	public void run() {
		menu.updateBadgeLayout.setVisibility(View.VISIBLE);
		menu.updateCountText.setVisibility(View.VISIBLE);
		menu.updateCountText.setText("" + count);
	}

}
