/*
 * Receives local "apk_changed_progress" broadcasts while DownloadTaskFragment is resumed, and
 * defers removeTask for the "pkg_name" extra by posting it to the fragment handler.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProgressReceiver extends BroadcastReceiver {
    final DownloadTaskFragment fragment;

    ProgressReceiver(DownloadTaskFragment taskFragment) {
        this.fragment = taskFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String action = intent.getAction();
            // Any other action, or a null intent, is ignored.
            if("apk_changed_progress".equals(action)) {
                String packageName = intent.getStringExtra("pkg_name");
                this.fragment.handler.post(new PackageRemovedRunnable(this, packageName));
            }
        }

    }
}
