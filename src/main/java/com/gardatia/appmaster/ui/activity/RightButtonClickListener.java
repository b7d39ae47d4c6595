package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.model.AppSettings;

/**
 * Accepts downloading over mobile data: the task from the intent goes to the download manager in
 * its queue type, then the prompt closes. The manager takes the store record the task was made
 * from (DownloadTask.create), so the task's fields are put back into one.
 */
class RightButtonClickListener implements View.OnClickListener {
    final TrafficOverFlowActivity activity;

    RightButtonClickListener(TrafficOverFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DownloadTask task = activity.downloadTask;
        AppSettings setting = new AppSettings();
        setting.setDescription(task.getTaskKey());
        setting.setDataDir(task.getUrl());
        setting.setPackageName(task.getPackageName());
        setting.setInstallerName(task.getSignature());
        setting.setMode((int) task.fileSize);
        setting.setSummary(task.getMd5());
        setting.setVersionCode(task.getVersionCode());
        setting.remark = task.source;
        setting.appDir = task.keyword;
        activity.taskManager.addTask(setting, activity.downloadTaskType);
        activity.finish();
    }
}
