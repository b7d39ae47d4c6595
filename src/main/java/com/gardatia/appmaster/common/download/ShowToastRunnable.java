/*
 * Shows DownloadNotifier's one-time device-busy toast from the notifier's context, with duration 0
 * (Toast.LENGTH_SHORT).
 */
package com.gardatia.appmaster.common.download;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final DownloadNotifier notifier;

    ShowToastRunnable(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        Toast.makeText(this.notifier.context, 2131231522, 0).show();
    }
}
