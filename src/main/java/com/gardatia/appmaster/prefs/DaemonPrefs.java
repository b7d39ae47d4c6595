/*
 * Stores int values in the deamon_data preferences file, opened with mode 4
 * (Context.MODE_MULTI_PROCESS); getPrefs accepts any Context, while setInt and getInt use
 * AppState's application context and setInt saves synchronously with commit().
 */
package com.gardatia.appmaster.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.gardatia.appmaster.AppState;

/**
 * 描述 守护数据配置类
 */

public class DaemonPrefs {

  public static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("deamon_data", 4);
  }

  public static void setInt(String key, int value) {
    Editor edit = getPrefs(AppState.getAppContext()).edit();
    edit.putInt(key, value);
    edit.commit();
  }

  public static int getInt(String key, int defValue) {
    return getPrefs(AppState.getAppContext()).getInt(key, defValue);
  }
}
