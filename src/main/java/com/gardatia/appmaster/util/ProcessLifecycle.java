/*
 * Offers static start and stop hooks that take a Context, both with empty bodies.
 */
package com.gardatia.appmaster.util;

import android.content.Context;

public class ProcessLifecycle {

    public static void onAppStart(Context context) {
    }

    public static void onAppStop(Context context) {
    }
}
