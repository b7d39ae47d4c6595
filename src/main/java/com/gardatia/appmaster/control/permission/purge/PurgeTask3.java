/*
 * A lazily created singleton that runs a purge through the BasePurgeService hooks, one AppIcon
 * target at a time, with targets taken from AppInfoStore. onStateChanged delivers the target, and
 * prepare sets its subtitle to a per-package APK path under the purge folder in the files
 * directory. When a result arrives, the purge folder may be removed, failure logs and a finish
 * marker are written under external storage, and step 11 records are deleted. destroy clears the
 * singleton, so the next handleReset builds a fresh one.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.tip.ServiceManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.FileUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.purge.PurgeInstallHelper;

import java.io.File;

public class PurgeTask3 extends BasePurgeService {
    private static final String TAG4 = PurgeTask3.class.getSimpleName();
    /**
     * initWorker clears this after destroy, so handleReset then creates a new instance.
     */
    private static PurgeTask3 instance;
    /**
     * Set only through onStateChanged and returned by getTarget; it stays null until a target is
     * delivered.
     */
    private AppIcon task;

    private void restartPurge() {
        enterInactiveState();
    }

    /**
     * Returns the shared instance and creates it on the first call or after initWorker. Being
     * synchronized prevents two threads from each creating one.
     */
    public static synchronized PurgeTask3 handleReset() {
        if (instance == null) {
            instance = new PurgeTask3();
        }
        return instance;
    }

    @Override
    protected void handleMessage(Message msg) {
        // Only code 101 is handled here, and it moves the service into its inactive state; every
        // other code goes to the base handler.
        switch (msg.what) {
            case 101:
                restartPurge();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStateChanged(BaseItem task) {
        // The cast requires an AppIcon or null (isInstallOnly passes null); any other BaseItem
        // throws ClassCastException.
        this.task = (AppIcon) task;
    }

    @Override
    protected void prepare() {
        // For example, package a.b gives <filesDir>/purge/a.b.apk; the char '/' is appended as a
        // path separator.
        this.task.setSubtitle(AppState.getAppContext().getFilesDir() + "/purge" + '/' + this.task.getPackageName() + ".apk");
    }

    @Override
    protected boolean checkPermission() {
        return true;
    }

    @Override
    protected boolean applyPermission() {
        // True only while no APK path is set and the target shares an unsandboxed uid.
        return TextUtils.isEmpty(getTarget().getSubtitle()) && helper.runPurgeTask(getTarget());
    }

    @Override
    protected void launchPermission() {
        // Outside recording mode the base behaviour runs. In recording mode the batch config page
        // opens only if some packages were purged, and it receives their list.
        if (!this.recording) {
            super.launchPermission();
        } else if (this.purgedPackages.size() > 0) {
            Intent it = new Intent();
            it.setAction("com.gardatia.appmaster.BATCH_PURGE_CONFIG_PAGE");
            it.addCategory("android.intent.category.DEFAULT");
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putStringArrayListExtra("permissionConfig", this.purgedPackages);
            this.context.startActivity(it);
        }
    }

    @Override
    protected boolean performInstall() {
        // Copying happens only when no APK path is set; once prepare has set a path, this returns
        // false without copying.
        if (TextUtils.isEmpty(this.task.getSubtitle())) {
            boolean res = ApkCopier.copyApk(getTarget().getPackageName(), null, "/purge");
            if (res) {
                return res;
            }
            // If the copy fails, the target's count is logged, fail(false) is called and false is
            // returned.
            Logger.logError(TAG4, "copy:" + getTarget().getCount());
            fail(false);
            return res;
        }
        return false;
    }

    @Override
    protected void onResultReady(boolean success, BaseItem task) {
        // When the install helper is disabled, the purge folder is removed and no logs are
        // written.
        if (!PurgeInstallHelper.enabled) {
            File file = new File(AppState.getAppContext().getFilesDir() + "/purge");
            if (file.exists()) {
                // Renaming with a millisecond suffix moves the old contents off the purge path
                // before they are deleted.
                File newFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(newFile);
                PurgeHelper.deleteFileSafely(newFile.getAbsolutePath());
                return;
            }
            return;
        } else if (success) {
            File file = new File(AppState.getAppContext().getFilesDir() + "/purge");
            if (file.exists()) {
                File newFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(newFile);
                PurgeHelper.deleteFileSafely(newFile.getAbsolutePath());
            }
        }
        File file = new File(DeviceUtils.getExternalStoragePath() + "/uusafetest/logs");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A failure writes a log named package-count-millis, for example a.b-3-<millis>.txt, that
        // holds the package and the count.
        if (!success) {
            File log = new File(file.getAbsoluteFile() + "/" + task.getPackageName() + "-" + task.getCount() + "-" + System.currentTimeMillis() + ".txt");
            FileUtils.writeTextToFile(log.getAbsolutePath(), task.getPackageName() + "\n" + task.getCount() + "\n");
            // Copy errors are swallowed so that a missing APK never blocks the finish marker
            // below.
            try {
                File apk = new File(AppState.getAppContext().getFilesDir() + "/purge/" + task.getPackageName() + ".apk");
                if (apk.exists()) {
                    // keep a copy of the failed APK next to its log
                    java.nio.file.Files.copy(apk.toPath(), new File(file, task.getPackageName() + ".apk").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
            }
        }
        // finish.txt is written only when deleteAllSteps(11) returns 1; its content is null when
        // task is null.
        if (AppInfoStore.deleteAllSteps(11) == 1) {
            String content = null;
            File finishFile = new File(file.getAbsoluteFile() + "/finish.txt");
            if (task != null) {
                content = task.getPackageName() + "\n" + task.getCount() + "\n";
            }
            FileUtils.writeTextToFile(finishFile.getAbsolutePath(), content);
        }
    }

    @Override
    protected void destroy(boolean success) {
        // If the base destroy throws, the error is only logged and initWorker is skipped, which
        // leaves the singleton in place.
        try {
            super.destroy(success);
            initWorker();
        } catch (Exception e) {
            Logger.logError(TAG4, "destroy , Exception e :" + e.toString());
        }
    }

    @Override
    protected boolean shouldSkip() {
        // The first time index 11 is seen, the pref is cleared and mode is reset to 0; this method
        // never asks to skip.
        if (11 == getTarget().getIndex() && DefaultPrefs.getBoolean("purge_done_tip_times", true)) {
            DefaultPrefs.setBoolean("purge_done_tip_times", false);
            this.mode = 0;
        }
        return false;
    }

    @Override
    protected boolean isInstallOnly() {
        // With at most one stored app, this is not install-only. Otherwise recording mode is
        // switched on even if the service check below then fails.
        if (AppInfoStore.listApps().size() <= 1) {
            return false;
        }
        this.recording = true;
        if (!ServiceManager.getInstance().isAvailable() || isRunning()) {
            return false;
        }
        // Marks the service active and clears the target before returning true.
        ServiceManager.getInstance().setActive(true);
        onStateChanged((BaseItem) null);
        return true;
    }

    @Override
    protected void onDead() {
        AppInfoStore.deleteApp(this.task.getPackageName());
    }

    @Override
    protected BaseItem pollTarget() {
        return AppInfoStore.queryFirstApp();
    }

    @Override
    public void beginStep() {
        AppInfoStore.updateApp(this.task);
    }

    public void initWorker() {
        // Only the static reference is dropped; this object keeps working, but handleReset will no
        // longer return it.
        instance = null;
    }

    @Override
    protected void onDeadFinished() {
        // Both accessibility hooks act only on API 16 and above with the service enabled;
        // otherwise they do nothing.
        if (Build.VERSION.SDK_INT >= 16 && AppMasterAccessibilityService.isAccessibilityEnabled(AppState.getAppContext())) {
            AppMasterAccessibilityService.scheduleLabel(getTarget().getTitle(), this.context);
        }
    }

    @Override
    protected boolean isPurged(boolean success) {
        // A result counts as purged only when the base agrees and the result was a failure.
        return super.isPurged(success) && !success;
    }

    @Override
    protected void onActiveStart() {
        if (Build.VERSION.SDK_INT >= 16 && AppMasterAccessibilityService.isAccessibilityEnabled(AppState.getAppContext())) {
            AppMasterAccessibilityService.startLabelWork(getTarget().getTitle(), this.context);
        }
    }

    @Override
    protected void onFinishing(boolean success) {
        // mode counts successful finishes, while step 11 records are deleted whatever the result.
        if (getTarget() instanceof AppIcon) {
            if (success) {
                this.mode++;
            }
            AppInfoStore.deleteAllSteps(11);
        }
    }

    @Override
    public BaseItem getTarget() {
        return this.task;
    }
}
