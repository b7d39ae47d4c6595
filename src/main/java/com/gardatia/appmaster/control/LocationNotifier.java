/*
 * Tells the user, with a notification naming the fake location, when an app whose fine-location
 * permission is in the Fake state is in the foreground. start sends MSG_CHECK to a handler on the
 * caller's looper. handleCheck then confirms the package is in the foreground and passes the
 * once-a-day check kept in the record provider's int1 column. It builds or reuses that package's
 * NotificationData, posts it and schedules MSG_CANCEL 30 seconds later. The singleton, its handler
 * and the per-package map are shared by every start call.
 */
package com.gardatia.appmaster.control;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.data.provider.RecordProvider;
import com.gardatia.appmaster.location.FakeLocationStore;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ForegroundChecker;
import com.gardatia.appmaster.util.CursorUtils;
import com.gardatia.appmaster.util.WeakCallbackHandler;

import java.util.HashMap;
import java.util.Map;

public class LocationNotifier implements Handler.Callback {
    /**
     * volatile lets the double-checked locking in getInstance publish the instance safely.
     */
    private static volatile LocationNotifier instance;
    private final NotificationManager notificationManager;
    /**
     * Every start call replaces this, so it belongs to the looper passed most recently.
     */
    private Handler handler;
    private final Context context;
    /**
     * Maps a package name to its notification. Entries are never removed, so a package's object is
     * reused across checks.
     */
    private Map<String, NotificationData> pendingNotifications = new HashMap<String, NotificationData>();

    private LocationNotifier(Context ctx) {
        this.context = ctx;
        this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
    }

    private static LocationNotifier getInstance() {
        if (instance == null) {
            synchronized (LocationNotifier.class) {
                if (instance == null) {
                    instance = new LocationNotifier(AppState.getAppContext());
                }
            }
        }

        return instance;
    }

    /**
     * The id is the app's row _id plus 4097: row 7 gives 4104, and an unknown app gives label ""
     * and id 4097. The same id is the PendingIntent request code, so apps with different ids get
     * separate PendingIntents.
     */
    private NotificationData buildNotification(NotificationData data, String pkg) {
        String loc = FakeLocationStore.getLocationName(context);
        Pair labelId = queryLabel(pkg);

        data.ticker = context.getString(R.string.notif_perm_location_fake_ticker, labelId.first, loc);
        data.text = context.getString(R.string.notif_perm_location_fake_text, loc);
        data.smallIcon = R.drawable.hm_notification;
        data.largeIcon = R.drawable.hm_notification;
        data.title = context.getString(R.string.notif_perm_location_fake_title, labelId.first);
        data.id = (Integer) labelId.second + 4097;

        Intent in = new Intent("com.gardatia.appmaster.DISGUISE_NOTIFICATION");
        in.setPackage(context.getPackageName());
        in.putExtra("from", "loc_notif");
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        data.contentIntent = PendingIntent.getActivity(context, data.id, in, 0);

        return data;
    }

    private void handleCheck(Message msg) {
        String pkg = (String) msg.obj;

        // shouldNotify stores the current time, so it runs only once the package is known to be
        // in the foreground.
        if (!ForegroundChecker.isPackageForeground(context, pkg)) {
            return;
        } else if (!shouldNotify(pkg)) {
            return;
        }

        NotificationData data = pendingNotifications.get(pkg);
        if (data == null) {
            data = buildNotification(new NotificationData(), pkg);
            pendingNotifications.put(pkg, data);
        } else {
            // Reusing the object refreshes its fields in place. This keeps the same instance that
            // earlier MSG_CANCEL messages carry, which is what removeMessages matches on.
            buildNotification(data, pkg);

            // Remove potential pending messages to cancel or re-send
            handler.removeMessages(MSG_CANCEL, data);
            handler.removeMessages(MSG_CHECK, data);
        }

        postNotification(data);

        // Schedule cancellation
        Message cancelMsg = handler.obtainMessage(MSG_CANCEL, data);
        // The notification is cancelled 30000 ms, or 30 seconds, after it is posted.
        handler.sendMessageDelayed(cancelMsg, 30000);
    }

    private void postNotification(NotificationData data) {
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setTicker(data.ticker)
                .setSmallIcon(data.smallIcon);
        notificationBuilder.setContentTitle(data.title)
                .setContentText(data.text)
                .setContentIntent(data.contentIntent);

        // setAutoCancel removes the notification when it is tapped. Errors from notify are
        // ignored.
        Notification notify = notificationBuilder.setAutoCancel(true).getNotification();
        try {
            notificationManager.notify(data.id, notify);
        } catch (Exception ignore) {
        }
    }

    public static void start(String pkg, Looper looper) {
        LocationNotifier.getInstance().startHandler(pkg, looper);
    }

    /**
     * Looks up the first Fake fine-location record for the package, where int1 holds the last
     * notification time in milliseconds. A value of 0 means never notified. A time within one day
     * of now in either direction returns false: stored T with now T+23h is false. Otherwise the
     * current time is written, and true is returned only if a row was updated, so stored T with
     * now T+25h writes and returns true. No row, a null cursor or any exception returns false.
     */
    private boolean shouldNotify(String pkg) {
        Cursor c = null;
        ContentResolver cr = context.getContentResolver();

        try {
            // The "LIMIT 1" in the sort order string limits the query to a single row.
            c = cr.query(RecordProvider.CATEGORY_URI, new String[]{"_id", "int1"}, "pkgName=? AND sType=? AND rType=?", new String[]{pkg, String.valueOf(PermissionType.ACCESS_FINE_LOCATION.getCode()), String.valueOf(PermissionState.Fake.getValue())}, "_id LIMIT 1");

            if (c.moveToFirst()) {
                int id = c.getInt(0);
                long time = c.getLong(1);

                // Notify at most once a day.
                if (time != 0 && Math.abs(System.currentTimeMillis() - time) <= DateUtils.DAY_IN_MILLIS) {
                    return false;
                }

                ContentValues values = new ContentValues(1);
                values.put("int1", System.currentTimeMillis());

                int count = cr.update(RecordProvider.CATEGORY_URI, values, "_id=?", new String[]{String.valueOf(id)});
                return count > 0;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            CursorUtils.closeQuietly(c);
        }
    }

    /**
     * Returns the app's label and _id from its first row. ("", 0) comes back when there is no row,
     * the cursor is null or the query fails.
     */
    private Pair queryLabel(String pkg) {
        Pair labelId = null;
        Cursor c = null;

        try {
            c = context.getContentResolver().query(AppsContract.APPS_URI, new String[]{"label", "_id"}, "pkgName=?", new String[]{
                    pkg}, "_id LIMIT 1");

            if (c.moveToFirst()) {
                String label = c.getString(c.getColumnIndex("label"));
                int id = c.getInt(c.getColumnIndex("_id"));
                labelId = new Pair(label, id);
            } else {
                labelId = new Pair("", 0);
            }
        } catch (Exception e) {
            labelId = new Pair("", 0);
        } finally {
            CursorUtils.closeQuietly(c);
        }

        return labelId;
    }

    private void handleCancel(Message msg) {
        cancelNotification((NotificationData) msg.obj);
    }

    private void cancelNotification(NotificationData data) {
        try {
            notificationManager.cancel(data.id);
        } catch (Exception ignore) {
        }
    }

    /**
     * An empty package name is logged, and no handler is created and no message sent.
     */
    private void startHandler(String pkg, Looper looper) {
        if (TextUtils.isEmpty(pkg)) {
            Logger.logError("LocationNoficationControl", "error, empty packageName");
            return;
        }

        handler = new WeakCallbackHandler(looper, this);
        handler.obtainMessage(MSG_CHECK, pkg).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK:
                handleCheck(msg);
                break;
            case MSG_CANCEL:
                handleCancel(msg);
                break;
            default:
                return false;
        }

        return true;
    }

    // Message codes
    private static final int MSG_CHECK = 1;
    private static final int MSG_CANCEL = 2;
}
