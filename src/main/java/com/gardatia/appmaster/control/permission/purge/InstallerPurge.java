package com.gardatia.appmaster.control.permission.purge;

import android.os.Looper;

import com.gardatia.appmaster.Purge.InstallApkResult;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.log.Logger;

import java.io.File;

/**
 * Installer queue whose tasks can get a native check on the install file once installed.
 */
class InstallerPurge extends QueuePurge {

    final PurgeService service;

    public InstallerPurge(PurgeService service, Looper looper) {
        super(service, looper);
        this.service = service;
        PurgeService.sManagerType2 = PurgeServices.getInstallHandler(service);
        callback = PurgeService.sManagerType2;
        workDir = new File(service.getFilesDir(), "installer_purge");
    }

    @Override
    public void onInstallFinished(InstallApkResult result) {
        // Captured before super clears currentTask; installFile must be set whenever nativeCheck
        // is true.
        PurgeTask2 task = currentTask;
        if (task != null && task.nativeCheck) {
            int ret = ZNativeCall.z10(task.installFile.getAbsolutePath());
            // Zero marks the task nativeOk; any other code is only logged.
            if (ret == 0) {
                task.nativeOk = true;
            } else {
                Logger.error(PurgeService.TAG, "E:" + ret);
            }
        }
        super.onInstallFinished(result);
    }
}
