/*
 * Holds the fields of one location notification, filled in by LocationNotifier.buildNotification.
 */
package com.gardatia.appmaster.control;

import android.app.PendingIntent;

class NotificationData {
  int id;

  String title;

  String text;

  String ticker;

  PendingIntent contentIntent;

  int smallIcon;

  int largeIcon;
}
