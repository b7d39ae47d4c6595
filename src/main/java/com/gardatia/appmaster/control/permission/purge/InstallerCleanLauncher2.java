/*
 * Runnable that PurgeResultNotifier posts on its handler to open InstallerCleanActivity, using the
 * notifier's context and purge type 1.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;

import com.gardatia.appmaster.ui.activity.InstallerCleanActivity;

class InstallerCleanLauncher2 implements Runnable {
    final PurgeResultNotifier owner;

    InstallerCleanLauncher2(PurgeResultNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, InstallerCleanActivity.class);
        intent.putExtra("EXT_PURGE_TYPE", 1);
        // Android rejects startActivity from a non-Activity context without NEW_TASK, and the
        // notifier holds only a plain Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
