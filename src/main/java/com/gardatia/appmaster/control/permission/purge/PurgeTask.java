package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.control.task.ScanTask;

/**
 * One app to purge or to recover: its label (title), package name and the path of its APK
 * (subtitle, also packagePath, the source copy). Recover copies that source to apkPath and
 * installs the copy. Serializable through BaseItem, so it travels as the intent extra "task".
 * Scheduled without an app by the permission scan home, it checks the stored purge items.
 */
public class PurgeTask extends BaseItem implements ScanTask {

    public String packagePath;
    private String apkPath;
    private int versionCode;
    private int installLocation;
    private boolean enabled2 = true;

    public PurgeTask() {
        this(null, null, null);
    }

    public PurgeTask(String label, String packageName, String path) {
        super(label, packageName, path);
        this.packagePath = path;
        this.apkPath = path;
    }

    public void setInstallLocation(int installLocation) {
        this.installLocation = installLocation;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPkgPath() {
        return packagePath;
    }

    public String getAppName() {
        return getTitle();
    }

    public String getLabel() {
        return getTitle();
    }

    public String getSourcePath() {
        return packagePath;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    /**
     * Cleared by PurgeTaskHandler when the APK already carries the wrapper (the remote switch is
     * off), read back when the result is handled.
     */
    public boolean isEnabled2() {
        return enabled2;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    /**
     * Drops the stored purge items whose APK is gone, as the home screen does on start.
     */
    @Override
    public void run() {
        ApkSignHelper.checkPurgeItems(AppState.getAppContext());
    }
}
