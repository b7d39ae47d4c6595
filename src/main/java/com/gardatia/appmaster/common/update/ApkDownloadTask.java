/*
 * Downloads an update APK over HTTP into a fixed file on external storage, checks it against an
 * optional MD5 and reports progress and outcome through an UpdateCallback. onPreExecute runs on
 * the main thread and prepares the folder and target file. doInBackground streams the response
 * body to disk and publishes the running byte count after each chunk. onProgressUpdate then
 * forwards that count, with totalLength, to onProgress on the main thread. onComplete and
 * onFailure are called straight from the background thread, so a callback must not touch views
 * there.
 */
package com.gardatia.appmaster.common.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.log.Logger;
import org.apache.commons.io.IOUtils;
import com.gardatia.appmaster.util.Md5Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * desc apk文件下载的异步任务
 */
public class ApkDownloadTask extends AsyncTask<Void, Long, Void> {

    private static final String TAG = ApkDownloadTask.class.getSimpleName();

    private final Context context;
    private final UpdateInfo updateInfo;
    /**
     * Assigned only in onPreExecute, so downloadApk relies on AsyncTask calling onPreExecute
     * first.
     */
    private File apkFile;
    private final UpdateCallback callback;
    /**
     * Taken from Content-Length; it stays 0 if reading it throws, and getContentLength gives -1
     * when the length is unknown. It is written on the worker thread and read on the main thread
     * by handleProgress.
     */
    private long totalLength;

    public ApkDownloadTask(Context context, UpdateInfo updateInfo, UpdateCallback callback) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.callback = callback;
    }

    /**
     * Returns true when the file exists and either there is no expected hash (null updateInfo or
     * empty appMd5) or the file's MD5 text equals appMd5 lowercased. An uppercase appMd5 therefore
     * matches only if Md5Util yields lowercase hex.
     */
    private boolean isDownloadValid(File file) {
        if (file != null && file.exists()) {
            return updateInfo == null || TextUtils.isEmpty(updateInfo.appMd5)
                    || TextUtils.equals(Md5Util.fileMd5(file), updateInfo.appMd5.toLowerCase());
        }

        return false;
    }

    protected Void downloadApk(Void... params) {
        OutputStream output = null;
        long downloadSize = 0;
        HttpURLConnection conn = null;
        try {
            conn = HttpUtil.openGetConnection(updateInfo.downloadUrl);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setAllowUserInteraction(true);
            // setFollowRedirects is static, so this changes the default for every
            // HttpURLConnection in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);

            int status = conn.getResponseCode();
            boolean conti = false;
            // Only 302, 301 and 303 trigger the manual redirect below; any other non-200 status
            // goes on to read the body as it is.
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_MOVED_TEMP ||
                        status == HttpURLConnection.HTTP_MOVED_PERM ||
                        status == HttpURLConnection.HTTP_SEE_OTHER) {
                    conti = true;
                }
            }

            // Exactly one hop is followed by hand, carrying any Set-Cookie value over as the
            // Cookie header of the new request; the first connection is released before the second
            // opens.
            if (conti) {
                String location = conn.getHeaderField("Location");
                String cookie = conn.getHeaderField("Set-Cookie");
                conn.disconnect();
                conn = HttpUtil.openGetConnection(location);
                conn.setRequestProperty("Cookie", cookie);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setAllowUserInteraction(true);
                HttpURLConnection.setFollowRedirects(true);
            }

            try {
                totalLength = conn.getContentLength();
            } catch (NumberFormatException e) {
                Logger.logErrorWithCause(TAG, e);
            }

            output = new BufferedOutputStream(new FileOutputStream(apkFile));
            InputStream input = conn.getInputStream();
            byte[] buffer = new byte[20480];
            int len;
            // Each read of up to 20480 bytes is written, added to downloadSize and published as a
            // running total, e.g. three full reads publish 20480, 40960 and then 61440.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                downloadSize += len;
                publishProgress(downloadSize);
            }
            // The buffered bytes must reach the file before isDownloadValid hashes it; the stream
            // itself is closed only in finally.
            output.flush();

            boolean success = isDownloadValid(apkFile);
            if (callback != null) {
                if (success) {
                    callback.onComplete(apkFile.getAbsolutePath(), true);
                } else {
                    // A file that fails the check is deleted before onComplete(false), so the path
                    // passed then names a file that no longer exists.
                    apkFile.delete();
                    callback.onComplete(apkFile.getAbsolutePath(), false);
                }
            }

        } catch (Exception e) {
            // Any exception in the try, including one thrown by the callback's own onComplete,
            // ends here and reports the bytes received so far with totalLength.
            Logger.logErrorWithCause(TAG, e);
            if (callback != null) {
                callback.onFailure(e, downloadSize, totalLength);
            }

        }finally {
            try {
                // Runs on success and failure alike, so the file stream and connection are
                // released whichever path was taken.
                IOUtils.closeQuietly(output);
                if (conn != null) {
                    conn.disconnect();
                }
            }catch (Exception e){}

        }
        return null;
    }

    protected void handleResult(Void result) {
        super.onPostExecute(result);
    }

    /**
     * values[0] is the cumulative byte count published by downloadApk, not the size of the last
     * chunk.
     */
    protected void handleProgress(Long... values) {
        super.onProgressUpdate(values);

        if (callback != null) {
            callback.onProgress(values[0], totalLength);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return downloadApk(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Uses the external storage root, which is why the click listeners check that storage is
        // mounted before starting a download.
        File folder = new File(Environment.getExternalStorageDirectory(), "/gardatia/appmaster");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        apkFile = new File(folder, "AppMaster.apk");
        // Deleting any earlier copy means a failed download can never leave an old file that
        // passes isDownloadValid.
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        handleProgress(values);

    }
}
