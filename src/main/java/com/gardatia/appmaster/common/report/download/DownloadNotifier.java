/*
 * Posts and cancels download notifications, using each task's type as the notification id so
 * progress, cancel and install calls address the same entry. The progress notification is created
 * once per task and then reused, with a fresh layout on each update. The install notification
 * opens the finished cache file as an APK through a FileProvider URI. All methods are synchronized
 * on the class.
 */
package com.gardatia.appmaster.common.report.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.gardatia.appmaster.R;

import java.io.File;
import java.util.HashMap;

public class DownloadNotifier {

   private static HashMap notificationIds = new HashMap();
    
    /**
     * 下载进度通知
     * 
     * @param task
     *            下载任务
     * @param context
     *            当前的上下文
     */
    public synchronized static void showProgressNotification(DownloadTask task,Context context) {
        
       if (task != null){
           long downloadedBytes = task.getDownloadedBytes();  
           long totalBytes = task.getTotalBytes();  
           // Negative sizes skip the update entirely.
           if(totalBytes<0 || downloadedBytes<0){
               return;
           }else{
               // The percentage is computed in long before the int cast, and a zero total gives 0.
               // Example: 512 of 1024 bytes gives 50.
               int progress = (int) ((totalBytes == 0) ? 0 : (downloadedBytes * 100 / totalBytes));
               // Only even percentages are posted, halving the notify calls; 51 would be skipped.
               if (0 == progress % 2){
                   final NotificationManager nm = (NotificationManager) context
                           .getSystemService(Context.NOTIFICATION_SERVICE);
                   Notification notification = null;
                   if (task.getNotification() == null) {
                       notification = new Notification();
                       notification.icon = 2130837601;
                       notification.defaults = Notification.DEFAULT_LIGHTS;
                       // FLAG_ONGOING_EVENT keeps the notification from being swiped away until
                       // cancelNotification runs.
                       notification.flags = Notification.FLAG_ONGOING_EVENT;
                       notification.tickerText = context.getString(R.string.down_tip
                               , task.getUrl());
                       task.setNotification(notification);
                   }else{
                       notification = task.getNotification();
                   }
   
                   // 自定义布局
                   notification.contentView = new RemoteViews(context.getPackageName(),
                           R.layout.update_notification);
                   notification.contentView.setTextViewText(R.id.status_text, context.getString(
                           R.string.adapter_update, task.getUrl()));
                   notification.contentView.setProgressBar(R.id.status_progress, 100, progress, false);
                   if (notificationIds.get(task.getUrl()) != null){
                       nm.cancel((Integer)notificationIds.get(task.getUrl()));
                       notificationIds.remove(task.getUrl());
                   }
                   // Errors from notify are swallowed, so a failing notify does not propagate to
                   // the caller.
                   try {
                       nm.notify(task.getTaskType(), notification);
                   } catch (Exception e) {
                   }
               }
           }
       }
    }
    
    public synchronized static void cancelNotification(DownloadTask task,Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // task must be non-null, and its type selects the notification to remove.
        nm.cancel(task.getTaskType());
    }

    public synchronized static void showInstallNotification(Context context, File cacheFile
            , String url,int taskType) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = 2130837630;
        // Tapping removes it, and re-notifying under the same id does not alert again.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        notification.tickerText = context.getString(R.string.down_over, url);

        // 自定义布局
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.update_notification);
        notification.contentView.setTextViewText(R.id.status_text, url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Nothing is posted when the cache file is missing.
        if (cacheFile != null && cacheFile.exists()) {
            // The authority must match the FileProvider declared in the manifest, and the read
            // grant lets the installer open the content URI.
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.gardatia.appmaster.fileprovider", cacheFile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android releases.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = pi;
            try {
                nm.notify(taskType, notification);
            } catch (Exception e) {
            }
        }
    }
}
