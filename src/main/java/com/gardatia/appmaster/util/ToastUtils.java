package com.gardatia.appmaster.util;

import android.content.Context;
import android.widget.Toast;

import com.gardatia.appmaster.R;

/**
 * Short toasts from a text or a string resource, and the long hints shown over the system
 * installer and uninstaller screens.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showInstallToast(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.util_install_toast, Toast.LENGTH_LONG).show();
        }
    }

    public static void showUninstallToast(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.util_uninstall_toast, Toast.LENGTH_LONG).show();
        }
    }
}
