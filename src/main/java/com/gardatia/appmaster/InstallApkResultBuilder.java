package com.gardatia.appmaster;

/**
 * Each setter returns this so calls chain. Unset fields keep Java defaults (null, 0 or false) and
 * are passed to Purge.InstallApkResult unchanged.
 */
public class InstallApkResultBuilder  {
    String packageName;
    int progress;
    String apkPath;
    int total;
    int status;
    boolean purged;

    public InstallApkResultBuilder setStatus(int status) {
        this.status = status;
        return this;
    }

    public InstallApkResultBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public InstallApkResultBuilder setPurged(boolean purged) {

        this.purged = purged;
        return this;
    }

    public InstallApkResultBuilder setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public InstallApkResultBuilder setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallApkResultBuilder setTotal(int total) {
        this.total = total;
        return this;
    }

    public Purge.InstallApkResult build() {
        return new Purge.InstallApkResult(this);
    }
}
