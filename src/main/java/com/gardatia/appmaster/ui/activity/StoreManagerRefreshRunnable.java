/*
 * Runs on the UI thread and asks the store manager's presenter, reached through the listener, to
 * reload.
 */
package com.gardatia.appmaster.ui.activity;

class StoreManagerRefreshRunnable implements Runnable {
	
	final StoreManagerRefreshListener listener;

	StoreManagerRefreshRunnable(StoreManagerRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.presenter.loadData();
	}

}
