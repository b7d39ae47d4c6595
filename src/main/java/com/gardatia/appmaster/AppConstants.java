package com.gardatia.appmaster;

import android.os.Environment;

/**
 * Central constants used across the application module.
 */
public class AppConstants {
    public static String getActionName(int i) {
        // The argument is ignored; the action name is always "purge".
        return "purge";
    }

    /**
     * Absolute path to the external storage directory (e.g., {@code /storage/emulated/0}).
     */
    public static final String EXTERNAL_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Not final, so any code can change these sizes at runtime.
     */
    public static float SIZE_SMALL = 100f;

    public static float SIZE_LARGE = 200f;

    /**
     * Intent action for setting a location.
     */
    public static String SET_LOCATION_ACTION = "com.gardatia.appmaster.SetLocationAction";

}
