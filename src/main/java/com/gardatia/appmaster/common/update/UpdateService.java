package com.gardatia.appmaster.common.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Foreground side of an update download. Each start intent runs a new ApkDownloadTask on a
 * single-thread executor, so downloads run one after another. The service receives the task's
 * callbacks and mirrors progress in notification 2, then cancels it on completion or failure. On a
 * verified file it hands the APK to DeviceUtils.installApk, and in every outcome it stops itself.
 */
public class UpdateService extends Service implements UpdateCallback {

    private Notification notification;
    private NotificationManager notificationManager;
    private Executor executor;
    /**
     * Time of the last notification refresh, used to limit progress updates to one every 2
     * seconds.
     */
    private long lastProgressTime;

    @Override
    public void onProgress(long downloaded, long totalLength) {
        // Skipped when the length is unknown (0 or -1) or less than 2000 ms have passed. For
        // example, 5242880 of 10485760 bytes gives 50.
        if (0 < totalLength && System.currentTimeMillis() - lastProgressTime >= 2000) {
            int progress = (int) (downloaded * 100 / totalLength);
            notification.contentView.setProgressBar(R.id.pb, 100, progress, false);
            // Clearing defaults stops the start sound set in onCreate from replaying on each
            // progress refresh.
            notification.defaults = 0;
            try {
                notificationManager.notify(2, notification);
            } catch (Exception ignore) {
            }

            lastProgressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onFailure(Exception error, long downloaded, long totalLength) {
        notificationManager.cancel(2);
        // This callback runs on the download thread, so the toast is posted to the report handler
        // rather than shown here.
        AppMasterApplication.getReportHandler().post(new FailureToastRunnable(this));

        stopSelf();
    }

    @Override
    public void onComplete(String apkFilePath, boolean success) {
        notificationManager.cancel(2);

        if (success) {
            File apkFile = new File(apkFilePath);
            // The task deletes a file that fails the MD5 check, so install is attempted only for a
            // file that is still present.
            if (apkFile.exists()) {
                DeviceUtils.installApk(apkFile, this);
            }
        }

        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops the download thread once the service is destroyed; a task already running finishes
        // its current work.
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.notification = new Notification();
        this.notification.icon = R.drawable.ic_common_launcher;
        this.notification.tickerText = getString(R.string.start_download);
        this.notification.contentView = new RemoteViews(getPackageName(), R.layout.download_apk_progress);

        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.notification.defaults |= Notification.DEFAULT_SOUND;
        Intent intent = new Intent("appmaster_update");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        this.notification.contentIntent = pendingIntent;
        // A single thread means a second start waits until the running download ends.
        executor = Executors.newFixedThreadPool(1);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a system restart, starts no download.
        if (intent != null) {
            UpdateInfo info = (UpdateInfo) intent.getSerializableExtra("extra_update_data");
            try {
                notificationManager.notify(2, notification);
            } catch (Exception ignore) {
            }

            ApkDownloadTask task = new ApkDownloadTask(this, info, this);
            // executeOnExecutor runs onPreExecute here on the calling thread at once and only
            // queues the background part.
            task.executeOnExecutor(executor);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
