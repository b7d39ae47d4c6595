/*
 * Runnable that finishes the host's activity only while its pkgName still equals the key captured
 * when the task was made. If the package has changed, the activity stays open.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

class DelayedFinishTask implements Runnable {
    final AppDetailHost host;
    final String expectedKey;

    DelayedFinishTask(AppDetailHost host, String expectedKey) {
        this.host = host;
        this.expectedKey = expectedKey;
    }

    @Override
    public void run() {
        if (TextUtils.equals(host.activity.pkgName, expectedKey)) {
            host.activity.finish();
        }
    }
}
