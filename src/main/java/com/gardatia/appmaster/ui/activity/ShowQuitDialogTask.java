/*
 * Runnable, posted by BackgroundQuitCheck, that builds the quit dialog through that check's
 * activity and shows it with DialogUtils.showDialogSafely.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.util.DialogUtils;

class ShowQuitDialogTask implements Runnable {
    final BackgroundQuitCheck task;

    ShowQuitDialogTask(BackgroundQuitCheck task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtils.showDialogSafely(task.activity.createQuitDialog());
    }
}
