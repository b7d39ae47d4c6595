/*
 * Change listener that refreshes StoreManagerUpdateActivity's panel each time onChange fires.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ChangeListener;

class StoreManagerUpdatePanelListener implements ChangeListener {
	
	final StoreManagerUpdateActivity activity;
	
	StoreManagerUpdatePanelListener(StoreManagerUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChange() {
		activity.panel.refresh();
	}
}
