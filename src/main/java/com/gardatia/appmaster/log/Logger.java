package com.gardatia.appmaster.log;

import android.util.Log;

/**
 * Every method but debug logs at error level. The Throwable-only variants pass an empty message.
 */
public class Logger {
	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
    
    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
    
    public static void error(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }
	
	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}
	
	public static void logErrorWithCause(String tag, Throwable tr) {
		Log.e(tag, "", tr);
	}
	
	public static void logErrorMessage(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
