/*
 * Decides how a confirmed task leaves the download manager, based on the state fetched from its
 * stored record. It runs after ConfirmCancelClickListener queues it on DaemonHandler.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.download.AppDownloadStateFetcher;
import com.gardatia.appmaster.common.download.AppDownloadStateFetcher.AppDownloadState;
import com.gardatia.appmaster.common.download.DownloadStatistics;
import com.gardatia.appmaster.common.download.DownloadTask;

class StateCheckRunnable implements Runnable {
    final DownloadTaskFragment fragment;
    final DownloadTask task;
    final String packageName;

    StateCheckRunnable(DownloadTaskFragment taskFragment, DownloadTask downloadTask, String taskKey) {
        this.fragment = taskFragment;
        this.task = downloadTask;
        this.packageName = taskKey;
    }

    @Override
    public void run() {
        AppDownloadState state = AppDownloadStateFetcher.fetchStateFromRecord(this.task);
        // When purifyResult neither passes isSuccess nor equals 1, the task is deleted through
        // deleteTask and a delete is reported to DownloadStatistics. Otherwise it goes through
        // removeTask with no report. Either way the key used is the taskKey given to the
        // constructor.
        if(!AppDownloadState.isSuccess(state.purifyResult) && state.purifyResult != 1) {
            AppStoreHelper.getInstance().getDownloadManager().deleteTask(this.packageName);
            DownloadStatistics.reportTaskDelete();
        } else {
            AppStoreHelper.getInstance().getDownloadManager().removeTask(this.packageName);
        }

    }
}
