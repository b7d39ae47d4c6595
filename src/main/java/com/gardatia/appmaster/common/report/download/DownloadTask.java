package com.gardatia.appmaster.common.report.download;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One update-file download: the source URL is fetched into the target file (the ".tmp" one) on a
 * thread of its own; DownloadManager then renames it to the cache file (the final name). The
 * listener hears, on the main thread and under the source URL, the progress, a failure (also a
 * wrong MD5) or the end.
 */
public class DownloadTask {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String sourceUrl;
    private final File targetFile;
    private final File cacheFile;

    private String url;
    private DownloadListener listener;
    private int bufferSize;
    private int notificationId;
    private String token;
    private int taskType;
    private String expectedMd5;
    private Object tag;
    private Notification notification;

    private volatile boolean stopped = false;
    private volatile HttpURLConnection connection;
    private volatile long downloadedBytes;
    private volatile long totalBytes = -1;

    public DownloadTask(Context context, String sourceUrl, File targetFile, File cacheFile) {
        this.context = context;
        this.sourceUrl = sourceUrl;
        this.targetFile = targetFile;
        this.cacheFile = cacheFile;
        this.url = sourceUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setExpectedMd5(String expectedMd5) {
        this.expectedMd5 = expectedMd5;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "report-download").start();
    }

    public void stopDownload() {
        stopped = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    private void download() {
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpURLConnection conn = HttpUtil.openGetConnection(sourceUrl);
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("tk", token);
            }
            connection = conn;
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            totalBytes = conn.getContentLength();
            File dir = targetFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(targetFile);
            byte[] buf = new byte[8192];
            int n;
            long lastPercent = -1;
            while (!stopped && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                downloadedBytes += n;
                // Progress is told once per percent.
                long percent = totalBytes > 0 ? downloadedBytes * 100 / totalBytes : downloadedBytes >> 16;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress();
                }
            }
            out.close();
            out = null;
            if (stopped) {
                return;
            }
            if (!TextUtils.isEmpty(expectedMd5)
                    && !expectedMd5.equalsIgnoreCase(Md5Util.fileMd5(targetFile))) {
                throw new IOException("md5 mismatch");
            }
            postFinished(true);
        } catch (Exception e) {
            if (!stopped) {
                postFailure(e);
            }
        } finally {
            connection = null;
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void postProgress() {
        final long done = downloadedBytes;
        final long total = totalBytes;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(sourceUrl, done, total);
                }
            }
        });
    }

    private void postFailure(final Exception e) {
        final long done = downloadedBytes;
        final long total = totalBytes;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(sourceUrl, e, done, total);
                }
            }
        });
    }

    private void postFinished(final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished(sourceUrl, success);
                }
            }
        });
    }
}
