/*
 * Opens the remove-task confirm dialog for one row's task key and task when its status icon is
 * clicked. An exception, for example from a fragment with no activity, is logged rather than
 * thrown.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.log.Logger;

class TaskActionClickListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final String packageName;
    final DownloadTask task;

    TaskActionClickListener(TaskListAdapter listAdapter, String taskKey, DownloadTask downloadTask) {
        this.adapter = listAdapter;
        this.packageName = taskKey;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.fragment.showConfirmDialog(packageName, task);
        }catch (Exception e){
            Logger.logErrorWithCause(e.getMessage(),e);
        }
    }
}
