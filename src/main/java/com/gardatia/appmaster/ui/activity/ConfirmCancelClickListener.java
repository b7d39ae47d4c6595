/*
 * Confirms removal of one download task. The action is queued on DaemonHandler with no delay
 * instead of being run inline. The task then leaves the fragment's list at once, message 3 goes to
 * the fragment handler, and the dialog is dismissed.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.service.DaemonHandler;

class ConfirmCancelClickListener implements View.OnClickListener {
    final DownloadTaskFragment fragment;
    final Runnable action;
    final DownloadTask task;

    ConfirmCancelClickListener(DownloadTaskFragment taskFragment, Runnable confirmAction, DownloadTask downloadTask) {
        this.fragment = taskFragment;
        this.action = confirmAction;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        DaemonHandler.postDelayed(this.action, 0L);
        this.fragment.tasks.remove(this.task);
        this.fragment.handler.sendEmptyMessage(3);
        this.fragment.dialog.dismiss();
    }
}
