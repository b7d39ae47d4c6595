package com.gardatia.appmaster.control.permission.purge;

import android.os.Looper;
import android.text.TextUtils;

import com.gardatia.appmaster.Purge.InstallApkResult;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.purge.PurgeInstallHelper;

import java.io.File;
import java.util.List;

/**
 * Queue backed by mSettings; an entry stays listed until its install finishes, and the callback is
 * started once per run.
 */
class WorkerPurge extends PurgeHandler {

    final PurgeService service2;

    public WorkerPurge(PurgeService service, Looper looper) {
        super(service, looper);
        service2 = service;
        PurgeService.sManagerType0 = PurgeServices.getPurgeHandler(service);
        callback = PurgeService.sManagerType0;
        workDir = new File(service.getFilesDir(), "app_purge");
    }

    @Override
    PurgeTask2 createTask() {
        PurgeTask2 value = null;
        // getFirst does not remove the entry, so the same item is returned again until
        // onInstallFinished removes it.
        AppIcon task = service2.mSettings.getLatestRecord();
        if (task != null) {
            value = new PurgeTask2();
            value.packageName = task.getPackageName();
            value.index = task.getIndex();
            value.extInfo = new AppBundle();
            value.extInfo.label = task.getLabel();
            // An empty apk path leaves sourceFile null.
            if (!TextUtils.isEmpty(task.getApkPath())) {
                value.sourceFile = new File(task.getApkPath());
            }
            service2.resolveRequestFile(service2, value);
        }
        return value;
    }

    @Override
    void onInstallFinished(InstallApkResult result) {
        // Runs before super, which clears currentTask.
        if (currentTask != null) {
            service2.mSettings.getCountByKey(currentTask.packageName);
        }
        if (PurgeInstallHelper.enabled) PurgeInstallHelper.onInstallResult(result);
        super.onInstallFinished(result);
    }

    @Override
    protected void onTasksLoaded(List taskList) {
        super.onTasksLoaded(taskList);
        for (PurgeTask2 item : (List<PurgeTask2>) taskList) {
            // Only packages not yet listed and with a resolvable record are added, with status and
            // progress at 0.
            if (service2.mSettings.getRecord(item.packageName) == null) {
                AppRecord record = service2.mPathResolver.getApkInfo(service2, item.packageName);
                if (record != null) {
                    AppIcon icon = new AppIcon();
                    icon.setPackageName(item.packageName);
                    icon.setLabel(record.getTitle());
                    icon.setVersionCode(record.getVersionCode());
                    icon.setApkPath(ApkSignHelper.getApkSourcePath(item.packageName));
                    icon.setSortOrder(0);
                    icon.setProgress(0);
                    service2.mSettings.saveRecord(icon);
                }
            }
        }
        if (!started) {
            started = true;
            callback.start();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        // Silent mode when more than one entry is queued.
        callback.setSilent(service2.mSettings.getCount() > 1);
    }

    @Override
    public void onIdle() {
        if (!started) {
            started = true;
            callback.start();
        }
    }
}
