/*
 * Sends download and APK-state events as in-process local broadcasts through the application
 * context's LocalBroadcastManager. Receivers registered under the same action strings get them.
 * sendApkChanged also schedules a package check in ApkCache after it broadcasts.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.gardatia.appmaster.common.download.ApkCache;

public class DownloadBroadcaster {

    public static void sendQueryBroadcast(Context context, Parcelable parcelable, String url) {
        // Receivers match the url extra to tell which download the parcelable belongs to.
        Intent intent = new Intent("download_data_query");
        intent.putExtra("download_progress_url", url);
        intent.putExtra("query_data", parcelable);
        // The application context gives the same process-wide manager whatever kind of context the
        // caller passes.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context.getApplicationContext());
        instance.sendBroadcast(intent);
    }

    /**
     * 发送apk变化广播
     */
    public static void sendApkChanged(Context context, String pkgName) {
        // Returns without broadcasting or scheduling when the package name is null or empty, or
        // when the context is null.
        if (TextUtils.isEmpty(pkgName) || context == null) {
            return;
        }

        Intent intent = new Intent("apk_changed_progress");
        intent.putExtra("pkg_name", pkgName);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context.getApplicationContext());
        instance.sendBroadcast(intent);

        // The package check is scheduled after the broadcast, so listeners hear about the change
        // before the cache looks at the package.
        ApkCache.schedulePackageCheck(context, pkgName);
    }

    /**
     * 发送下载进度的广播
     */
    public static void sendProgress(Context context, String downloadUrl, int status, long downloadedBytes, long totalBytes, int progress, String downloadSpeed) {
        // Same as the full overload with isPurified false, which leaves out the no-purify extra.
        sendProgress(context, downloadUrl, status, downloadedBytes, totalBytes, progress, downloadSpeed, false);
    }

    public static void sendProgress(Context context, String downloadUrl, int status, long downloadedBytes, long totalBytes, int progress, String downloadSpeed, boolean isPurified) {
        Intent intent = new Intent("download_progress");
        intent.putExtra("download_progress_status", status);
        intent.putExtra("download_progress_url", downloadUrl);

        // The flag is added only when true; a receiver that reads it with a default of false sees
        // the same value either way.
        if (isPurified) {
            intent.putExtra("download_state_no_purify", isPurified);
        }
        // Values over 100 are clamped, so 130 is sent as 100.
        if (progress > 100) {
            progress = 100;
        }
        // A negative progress such as -1 leaves out the progress extra altogether, so receivers
        // keep their own default.
        if (progress >= 0) {
            intent.putExtra("download_progress_data", progress);
        }
        // Byte counts and speed are sent unchanged, even when progress was clamped or left out.
        intent.putExtra("download_downloaded_bytes_data", downloadedBytes);
        intent.putExtra("total_bytes_data", totalBytes);
        intent.putExtra("download_speed_data", downloadSpeed);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context.getApplicationContext());
        instance.sendBroadcast(intent);
    }

}
