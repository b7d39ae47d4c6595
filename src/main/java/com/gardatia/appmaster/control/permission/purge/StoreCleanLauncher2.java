/*
 * Runnable posted by PurgeResultNotifier.notifyItemRemoved that opens StoreCleanTaskActivity with
 * the task's package name, the absolute path of its install file and purge type 1.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;

import com.gardatia.appmaster.ui.activity.StoreCleanTaskActivity;

class StoreCleanLauncher2 implements Runnable {
    final PurgeResultNotifier owner;
    final PurgeTask2 task;

    StoreCleanLauncher2(PurgeResultNotifier owner, PurgeTask2 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, StoreCleanTaskActivity.class);
        intent.putExtra("EXT_PKG_NAME", task.getPackageName());
        // getInstallFile must return a file here, or getAbsolutePath throws NullPointerException
        // when the runnable runs.
        intent.putExtra("EXT_APK_PATH", task.getInstallFile().getAbsolutePath());
        intent.putExtra("EXT_PURGE_TYPE", 1);
        // NEW_TASK is required because the notifier's context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
