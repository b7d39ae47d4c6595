/*
 * Groups small UI actions started from an activity: a confirm dialog built from string resources,
 * a store page opened with a VIEW intent, and a plain-text share chooser. Each activity launch is
 * wrapped so that a failure ends in a toast or is dropped instead of being thrown.
 */
package com.gardatia.appmaster.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;

public class AppActionUtils {

    /**
     * Cancels the dialog passed in, then builds, shows and returns a new non-cancelable one.
     * Reassigning the parameter does not reach the caller's variable, so the caller must store the
     * returned instance and pass it back next time. The message resource depends on whether
     * SDK_INT is above 10.
     */
    public static ConfirmDialog createDialog(Context context, ConfirmDialog dlgClose, View.OnClickListener yesListener, View.OnClickListener noListener) {
        if (dlgClose != null) {
            dlgClose.cancel();
        }
        dlgClose = new ConfirmDialog(context);
        dlgClose.setTitle(context.getString(R.string.app_name));
        dlgClose.setCancelable(false);

        if (Build.VERSION.SDK_INT > 10) {
            dlgClose.setMessage(context.getString(R.string.close_dialog_content));
        } else {
            dlgClose.setMessage(context.getString(R.string.close_dialog_content_device_owner));
        }
        dlgClose.setConfirmListener(yesListener);
        dlgClose.setCancelListener(noListener);

        dlgClose.setCancelText(R.string.cancel);
        dlgClose.setConfirmText(R.string.yes);
        DialogUtils.showDialogSafely(dlgClose);
        return dlgClose;
    }

    public static void openAmazonStore(Activity context) {
        try {
            // The page is chosen by AppInfo.getPackageName3(). Any exception from building or
            // starting the intent, including no activity to handle it, shows the toast.
            final String goToAmazonPage = "http://www.amazon.com/gp/mas/dl/android?p=" + AppInfo.getPackageName3();
            Intent intent3 = new Intent("android.intent.action.VIEW");
            intent3.setData(Uri.parse(goToAmazonPage));
            context.startActivity(intent3);
        } catch (Exception e) {
            Toast.makeText(context, R.string.store_unable_to_launch,
                Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareApp(Activity context) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT,
                context.getString(R.string.share_title));
            i.putExtra(android.content.Intent.EXTRA_TEXT,
                context.getString(R.string.share_content));
            // The flag goes on the inner send intent, which the chooser wraps and titles with the
            // activity's title. Every exception is swallowed, so a failed share gives the user no
            // feedback.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(i,
                context.getTitle()));
        } catch (Exception e) {
        }
    }
}
