/*
 * Holds one app download: metadata copied from AppSettings by create, the temp file path in the
 * download directory, and the progress, state and error fields that the HTTP callbacks update. The
 * request, state, byte counts, temp path and error message are accessed under a private lock,
 * while installStatus, lastUpdateTime and the result code are volatile; the other fields are
 * plain. Equality and hashCode use only startTime, which is also the DownloadTable row id, so the
 * manager's list matches tasks by start time.
 */
package com.gardatia.appmaster.common.download;

import android.text.TextUtils;

import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;

/**
 * app download task<br>
 */
public class DownloadTask {

    private int sdkVersion;

    /**
     * create replaces this default with its queue argument.
     */
    private int queueType = 0;

    /**
     * 包名
     */
    public String packageName;

    private int versionCode;

    private long downloadedBytes;

    private long totalBytes;

    private volatile int installStatus;

    public String signature;

    private String md5;

    /**
     * temp download file path
     */
    private String tempFilePath;

    public String url;

    private String errorMessage;

    /**
     * 0 while no error code is known.
     */
    private int errorCode;

    public String source;

    public String keyword;

    private DownloadStatus state;

    public String taskKey;

    public boolean autoStart;

    public boolean cached;

    public long fileSize;

    private HttpDownloadTask request;

    /**
     * create leaves this at 0, so tasks built by create that never get a start time are equal to
     * one another.
     */
    public long startTime = 0L;

    private volatile long lastUpdateTime;
    
    /**
     * -1 is the default, and startTask and a normal success reset it to -1. The callback sets 3
     * when it shows the system install dialog instead of purifying.
     */
    private volatile int resultCode_key = -1;

    private final Object lock = new Object();

    /**
     * create task from app info
     */
    public static DownloadTask create(AppSettings appInfo, int queue) {
        DownloadTask task = new DownloadTask();
        // Each value comes from an AppSettings field as that field stands, even where the two
        // names differ.
        task.taskKey = appInfo.getDescription();
        task.url = appInfo.dataDir;
        task.packageName = appInfo.packageName;
        task.signature = appInfo.installerName;
        task.fileSize = appInfo.mode;
        task.setMd5(appInfo.summary);
        task.queueType = queue;
        // Both flags are passed unchanged to enqueueGet.
        task.cached = false;
        task.autoStart = true;

        // For package "com.x" the temp path is the download directory plus "com.x.apk.tmp";
        // onSuccess strips ".tmp" when it renames the finished file.
        String downloadName = DownloadPaths.getDownloadDir() + task.packageName + ".apk";
        task.tempFilePath = downloadName + ".tmp";

        task.versionCode = appInfo.getVersionCode();
        task.source = appInfo.remark;
        task.keyword = appInfo.appDir;

        return task;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRequest(HttpDownloadTask request) {
        synchronized (lock) {
            this.request = request;
        }
    }

    public void setState(DownloadStatus state) {
        synchronized (lock) {
            this.state = state;
        }
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public HttpDownloadTask getRequest() {
        synchronized (lock) {
            return request;
        }
    }

    public void setResultCode(int code) {
        this.resultCode_key = code;
    }

    public void setTotalBytes(long totalBytes) {
        synchronized (lock) {
            this.totalBytes = totalBytes;
        }
    }

    public void setTempFilePath(String tempFilePath) {
        synchronized (lock) {
            this.tempFilePath = tempFilePath;
        }
    }

    public DownloadStatus getState() {
        synchronized (lock) {
            return state;
        }
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        synchronized (lock) {
            this.downloadedBytes = downloadedBytes;
        }
    }

    public void setErrorMessage(String errorMessage) {
        synchronized (lock) {
            this.errorMessage = errorMessage;
        }
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        // Only startTime decides equality; package, key and URL are ignored.
        if (this == o) return true;
        if (!(o instanceof DownloadTask)) return false;
        DownloadTask task = (DownloadTask) o;
        if (startTime != task.startTime) return false;
        return true;
    }

    public String getUrl() {
        return url;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTempFilePath() {
        synchronized (lock) {
            return tempFilePath;
        }
    }

    public void setMd5(String md5) {
        // Lowercasing on set keeps the MD5 comparisons with the cache record and with oldMd5
        // case-consistent; null stays null.
        this.md5 = md5 == null ? null : md5.toLowerCase();
    }

    public long getTotalBytes() {
        synchronized (lock) {
            return totalBytes;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit startTime into 32 bits, which matches equals.
        return (int) (startTime ^ (startTime >>> 32));
    }

    public long getDownloadedBytes() {
        synchronized (lock) {
            return downloadedBytes;
        }
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isCached() {
        return cached;
    }

    public int getQueueType() {
        return queueType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        synchronized (lock) {
            return errorMessage;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }

    public String getMd5() {
        // Null or empty reads as "", so writeUTF in the cache record never receives null.
        return TextUtils.isEmpty(md5) ? "" : md5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getResultCode() {
        return resultCode_key;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }
}
