/*
 * Runnable that asks the batch purge activity to show its backup tip when run.
 */
package com.gardatia.appmaster.ui.activity;

class RefreshRunnable2 implements Runnable {

	final PermissionBatchPurgeActivity activity;

	RefreshRunnable2(PermissionBatchPurgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showBackupTip();
	}
}
