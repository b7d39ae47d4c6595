/*
 * Keeps a last-in-first-out stack of NotifyItem entries and shows the top item as a single
 * notification with ID 1. push either refreshes the top item's text, when the new item equals it,
 * or adds the new item on top, then reposts. dismissForType pops the top only if its pkgType
 * matches, then reposts the new top or cancels when the stack is empty. Every method locks the
 * class, so stack changes and notification posts happen one at a time.
 */
package com.gardatia.appmaster.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.SplashActivity;

import java.util.LinkedList;

public class NotificationStack {
    /**
     * push, pop and getFirst all work at the head of the list, so getFirst is the most recently
     * pushed item.
     */
    private static final LinkedList stack = new LinkedList();

    synchronized public static void clearAll() {
        stack.clear();
        cancelNotification();
    }


    synchronized public static void dismissForType(final int pkgType) {
        // Only the top is checked; an item of the same type deeper in the stack stays.
        if (!stack.isEmpty() && ((NotifyItem) stack.getFirst()).pkgType == pkgType) {
            stack.pop();
        }
        if (stack.isEmpty()) {
            cancelNotification();
        } else {
            // Reposting shows the text of the item that is now on top.
            showNotification();
        }
    }

    synchronized public static void push(final NotifyItem notifyItem) {
        pushOrUpdate(notifyItem);
        showNotification();
    }

    synchronized public static Intent createLauncherIntent() {
        final Intent intent = new Intent();
        // MAIN plus LAUNCHER with RESET_TASK_IF_NEEDED brings an existing task to the front, as a
        // launcher tap would.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(new ComponentName(
                AppInfo.getPackageName3(), SplashActivity.class
                .getCanonicalName().toString()));
        return intent;
    }

    synchronized private static void pushOrUpdate(final NotifyItem notifyItem) {
        if (!stack.isEmpty()) {
            final NotifyItem top = (NotifyItem) stack.getFirst();
            // Equality follows NotifyItem.equals, so a repeat of the top item only updates its
            // text. An equal item lower in the stack is not found and gets pushed again.
            if (top.equals(notifyItem)) {
                top.text = notifyItem.text;
                return;
            }
        }
        stack.push(notifyItem);
    }

    /**
     * Throws NoSuchElementException on an empty stack. Callers reach it only after a push or a
     * non-empty check.
     */
    synchronized private static String currentText() {
        return ((NotifyItem) stack.getFirst()).text;
    }

    synchronized private static void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) AppState.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // ID 1 matches showNotification, so this removes the one notification this class posts.
        notificationManager.cancel(1);
    }

    synchronized private static void showNotification() {
        final Context context = AppState.getAppContext();
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent each time.
        final PendingIntent pIntent = PendingIntent.getActivity(context, 0,
                createLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.notification, context.getString(R.string
                .gardatia_protected),
                System.currentTimeMillis());

        // The title is always the fixed protected string; the body is the top item's text.
        notification.setLatestEventInfo(context, context.getString(R.string
                .gardatia_protected), currentText(), pIntent);
        try {
            // Post failures are swallowed, and the stack keeps its updated state.
            notificationManager.notify(1, notification);
        } catch (Exception e) {
        }
    }
}
