/*
 * Fetches new apps from the activity's appManager on the thread that runs this task, then hands
 * the list to the UI thread through UpdateListRunnable.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.List;

class LoadIgnoreListRunnable implements Runnable {

    final AddOneTapProcIgnoreListActivity activity;

    LoadIgnoreListRunnable(AddOneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        final List items = this.activity.appManager.getNewApps();
        this.activity.runOnUiThread(new UpdateListRunnable(this, items));
    }
}
