/*
 * Typed get and set helpers over the application's default SharedPreferences; each call looks the
 * preferences up again from AppState's application context, setters save synchronously with
 * commit() and ignore its result, and getters return the given default when the key is absent.
 */
package com.gardatia.appmaster.prefs;

import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.gardatia.appmaster.AppState;

/**
 * 描述 默认配置保存类
 */

public class DefaultPrefs {

  public static void setInt(String key, int value) {

    // Replaces any value under key, even one of another type.
    Editor edit = PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).edit();
    edit.putInt(key, value);
    edit.commit();

  }

  public static void setLong(String key, long value) {

    Editor edit = PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).edit();
    edit.putLong(key, value);
    edit.commit();

  }

  public static void setString(String key, String value) {

    Editor edit = PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).edit();
    edit.putString(key, value);
    edit.commit();

  }

  public static void setBoolean(String key, boolean value) {

    Editor edit = PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).edit();
    edit.putBoolean(key, value);
    edit.commit();

  }

  public static int getInt(String key, int defValue) {

    // A value stored under key with a different type makes this throw ClassCastException, as in
    // each getter here.
    return PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).getInt(key, defValue);

  }

  public static long getLong(String key, long defValue) {

    // Used by AppPrefs for the next package-install check time, with default 0.
    return PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).getLong(key, defValue);

  }

  public static String getString(String key, String defValue) {

    return PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).getString(key, defValue);

  }

  public static boolean getBoolean(String key, boolean defValue) {

    return PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext()).getBoolean(key, defValue);

  }
}
