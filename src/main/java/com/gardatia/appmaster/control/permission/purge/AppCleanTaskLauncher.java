/*
 * Extends PurgeNotifier2 with two additions. Starting it also opens the clean-task screen, and
 * each progress report also stores the task's index as a flag for its package in the purge store.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;
import android.content.Intent;

import com.gardatia.appmaster.ui.activity.AppCleanTaskActivity;

public class AppCleanTaskLauncher extends PurgeNotifier2 {
    private static final String TAG = AppCleanTaskLauncher.class.getSimpleName();

    public AppCleanTaskLauncher(Context ctx) {
        super(ctx);
    }

    @Override
    public void start() {
        super.start();
        Intent intent = new Intent(this.context, AppCleanTaskActivity.class);
        // A new task is needed because the held context need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXT_PURGE_TYPE", 0);
        this.context.startActivity(intent);
    }

    @Override
    public void notifyProgress(PurgeTask2 task) {
        super.notifyProgress(task);
        // The superclass handles the task first, so the store is updated after it.
        PurgeServices.getPurgeStore().setFlag(task.getPackageName(), task.getIndex());
    }
}
