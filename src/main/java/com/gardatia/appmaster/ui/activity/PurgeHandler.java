/*
 * Handles batch purge screen messages, holding the activity through a WeakReference. Codes 0 to 2
 * set sortType and restart loader 0 so that PurgeLoaderCallbacks queries again with the new order.
 * Code 100 shows the empty state, 103 and 104 disable the purge button with progress and re-enable
 * it, 105 forces a relayout and a refresh, and 106 opens the selected packages.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PurgeHandler extends Handler {

	private final WeakReference<PermissionBatchPurgeActivity> activityRef;

	PurgeHandler(PermissionBatchPurgeActivity activity) {
		activityRef = new WeakReference<PermissionBatchPurgeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final PermissionBatchPurgeActivity activity = activityRef.get();
		// Messages that arrive after the activity has been collected or has started finishing are
		// ignored.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			// sortType must be set before restartLoader, because onCreateLoader reads it to build
			// the sort order.
			activity.sortType = 0;
			activity.getLoaderManager().restartLoader(0, null, activity.loaderCallbacks);
			break;
		case 1:
			activity.sortType = 1;
			activity.getLoaderManager().restartLoader(0, null, activity.loaderCallbacks);
			break;
		case 2:
			activity.sortType = 2;
			activity.getLoaderManager().restartLoader(0, null, activity.loaderCallbacks);
			break;
		case 100:
			activity.showEmptyState();
			break;
		case 103:
			activity.purgeButton.setEnabled(false);
			activity.showProgressDialog();
			break;
		case 104:
			activity.purgeButton.setEnabled(true);
			activity.dismissProgressDialog();
			break;
		case 105:
			activity.listView.requestLayout();
			activity.adapter.notifyDataSetChanged();
			break;
		case 106:
			activity.openSelectedPackages();
			break;
		}
	}

}
