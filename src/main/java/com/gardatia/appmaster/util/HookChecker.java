/*
 * Runs the Java hook status check on a zip under the app's files directory, using a
 * "java_hook_check" work directory; the method is synchronized so only one check runs at a time.
 */
package com.gardatia.appmaster.util;

import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.hookstatus.HookUtil;

import java.io.File;
import java.io.IOException;

public class HookChecker {
    private static final String TAG = HookChecker.class.getSimpleName();


    synchronized public static void checkHookStatus(boolean reconfigureAfterUpdate) {
        try {
            final Context context = AppState.getAppContext();
            File hookDir = new File(context.getFilesDir(), "java_hook_check");
            // The result of mkdir is ignored; if the directory already exists the call does
            // nothing.
            hookDir.mkdir();
            HookUtil.checkJavaHookStatus(context,
                    new File(context.getFilesDir(), "update/libuusafe.zip"),
                    hookDir);
        } catch (IOException e) {
            // An IOException is only printed, so callers get no failure signal.
            e.printStackTrace();
        }
    }
}
