/*
 * Static getters and setters over several SharedPreferences files, each call fetching the file
 * from AppState's application context. Most values live in common_preference; installer data sits
 * in common_preference_installer, alive times in common_preference_uu_alive and the uninstall tip
 * flag in its own file. Setters save with commit(), which writes synchronously and whose result is
 * ignored. The preinstalled app set is also cached in memory behind a lock, and one value is kept
 * in the default preferences through DefaultPrefs.
 */
package com.gardatia.appmaster.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.gardatia.appmaster.AppState;

import java.util.HashSet;

/**
 * 描述 应用状态记录
 */

public class AppPrefs {
  /**
   * Written with mode 0 (Context.MODE_PRIVATE); getLastReportUserAppCount reads it back,
   * defaulting to 0.
   */
  public static void setLastReportUserAppCount(int count) {
    Context context = AppState.getAppContext();
    String pname = "common_preference";
    Editor edit = context.getSharedPreferences(pname, 0).edit();
    edit.putInt("last_report_user_app_count", count);
    edit.commit();
  }

  public static void setLastUploadBuryingPointTime(long time) {
    Context context = AppState.getAppContext();
    String pName = "common_preference";
    // Mode 4 is Context.MODE_MULTI_PROCESS; the matching getter opens the file the same way.
    int mode = 4;
    Editor edit = context.getSharedPreferences(pName, mode).edit();
    edit.putLong("last_upload_burying_point_time", time);
    edit.commit();
  }

  public static void setSystemVersion(String swStatData) {
    Context context = AppState.getAppContext();
    String pName = "common_preference";
    Editor edit = context.getSharedPreferences(pName, 0).edit();
    edit.putString("system_version", swStatData);
    edit.commit();
  }

  public static void setFirstLaunch(boolean firstLaunch) {
    Context context = AppState.getAppContext();
    String pname = "common_preference";
    // getPrefMode returns 0, so this opens the file with MODE_PRIVATE.
    int mode = getPrefMode();
    Editor edit = context.getSharedPreferences(pname, mode).edit();
    edit.putBoolean("common_preference_first_launch", firstLaunch);
    edit.commit();
  }


  /**
   * In-memory copy of the preinstalled package names; null until the first setPreinstalledApps or
   * getPreinstalledApps, both of which fill it under lock.
   */
  static HashSet preinstalledApps =
      null;
  /**
   * Zero-length array used only as a monitor for preinstalledApps.
   */
  private static byte[] lock = new byte[0];

  /**
   * 更新预装应用集合，并以 ":" 连接后保存
   */
  public static void setPreinstalledApps(String[] apps) {
    synchronized (lock) {
      if (preinstalledApps == null) {
        preinstalledApps = new HashSet();
      } else {
        // The existing set is cleared and refilled rather than replaced, so a set already returned
        // by getPreinstalledApps sees the new contents.
        preinstalledApps.clear();
      }

      String joined = "";
      if (apps != null) {
        for (int i = 0; i < apps.length; ++i) {
          preinstalledApps.add(apps[i]);
          // A separator goes before every name but the first: {a, b, c} becomes a:b:c, while a
          // null or empty array stores a value with no names.
          if (i > 0) {
            joined = joined + ":";
          }

          joined = joined + apps[i];
        }
      }

      Context context = AppState.getAppContext();
      // Mode 4, matching getPreinstalledApps, which reads the same key.
      Editor edit = context.getSharedPreferences("common_preference", 4).edit();
      edit.putString("preinstalled_apps", joined);
      edit.commit();
    }
  }

  public static boolean isFirstLaunch() {
    Context context = AppState.getAppContext();
    String pname = "common_preference";
    int mode = getPrefMode();
    SharedPreferences pref = context.getSharedPreferences(pname, mode);
    // Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false) is
    // saved.
    return pref.getBoolean("common_preference_first_launch", true);
  }

  /**
   * 计数未达到 maxCount 时加一并返回 true
   */
  public static boolean incrementInstallerCount(boolean isInternal, int maxCount) {
    boolean incremented = false;
    // Example with maxCount 3: a stored 2 becomes 3 and returns true; a stored 3 is left as is and
    // returns false.
    int installerCount = AppPrefs.getInstallerCount(isInternal);
    if (installerCount < maxCount) {
      AppPrefs.setInstallerCount(isInternal, installerCount + 1);
      incremented = true;
    }
    return incremented;
  }

  public static void setLastReportUuAppCount(int count) {
    Context context =
        AppState.getAppContext();
    String pname = "common_preference";
    Editor edit = context.getSharedPreferences(pname, 0).edit();
    edit.putInt("last_report_UU_app_count", count);
    edit.commit();
  }

  public static void setNextCheckPackageInstallTime(long time) {
    // Stored in the default shared preferences via DefaultPrefs, not in common_preference.
    DefaultPrefs.setLong("NEXT_CHECK_PACKAGE_INSTALL", time);
  }

  public static void setLastInstallerPkgName(String installerPkgName) {
    Context context =
        AppState.getAppContext();
    String pName = "common_preference_installer";
    int mode = 4;
    Editor edit = context.getSharedPreferences(pName, mode).edit();
    edit.putString("last_installer_pkg_name", installerPkgName);
    edit.commit();
  }

  public static void setFullyScanned(boolean fullyScanned) {
    Context context = AppState.getAppContext();
    String pname = "common_preference";
    int mode = getPrefMode();
    Editor edit = context.getSharedPreferences(pname, mode).edit();
    edit.putBoolean("common_preference_has_fully_scanned_app", fullyScanned);
    edit.commit();
  }

  public static void setInstallerCount(boolean isInternal, int count) {
    String key;
    // Internal and external installers keep separate counters in common_preference_installer;
    // getInstallerCount picks the key the same way.
    if (isInternal) {
      key = "common_preference_internal_installer";
    } else {
      key = "common_preference_external_installer";
    }
    Editor edit = AppState.getAppContext().getSharedPreferences("common_preference_installer", 0).edit();
    edit.putInt(key, count);
    edit.commit();
  }

  public static boolean isFullyScanned() {
    // Defaults to false until setFullyScanned(true) is saved.
    return AppState.getAppContext().getSharedPreferences("common_preference", getPrefMode()).getBoolean("common_preference_has_fully_scanned_app", false);
  }

  /**
   * Mode used by the first-launch, fully-scanned and Java-hook flags; 0 is Context.MODE_PRIVATE.
   */
  public static int getPrefMode() {
    return 0;
  }

  public static void setPreinstalledAppVersion(int preinstalledAppVersion) {
    Context context = AppState.getAppContext();
    String pname = "common_preference";
    Editor edit = context.getSharedPreferences(pname, 0).edit();
    edit.putInt("preinstalled_app_version", preinstalledAppVersion);
    edit.commit();
  }

  public static void setLegacyAliveTime(long legacyAliveTime) {
    Context context = AppState.getAppContext();
    String pname = "common_preference_uu_alive";
    Editor edit = context.getSharedPreferences(pname, 0).edit();
    // The numeric-looking string is used as the key name; getLegacyAliveTime reads the same key.
    edit.putLong("500500000", legacyAliveTime);
    edit.commit();
  }

  public static void setShowTipDialog(boolean showTipDialog) {
    Context context =
        AppState.getAppContext();
    String pname = "common_preference";
    Editor edit = context.getSharedPreferences(pname, 0).edit();
    edit.putBoolean("access_show_tip_dialog", showTipDialog);
    edit.commit();
  }

  public static long getLastUploadBuryingPointTime() {
    // Returns 0 when no upload time has been saved.
    return AppState.getAppContext().getSharedPreferences("common_preference", 4).getLong("last_upload_burying_point_time", 0L);
  }

  public static void setUuAliveTime(long uuAliveTime) {
    Context context = AppState.getAppContext();
    String pname = "common_preference_uu_alive";
    Editor edit = context.getSharedPreferences(pname, 0).edit();
    edit.putLong("uu_alive", uuAliveTime);
    edit.commit();
  }

  public static void setBackupTipNeedShow(boolean needShow) {
    Context context =
        AppState.getAppContext();
    String pName = "common_preference";
    Editor edit = context.getSharedPreferences(pName, 0).edit();
    edit.putBoolean("backup_tip_need_show", needShow);
    edit.commit();
  }

  public static void setLastInstallerPkgTime(long time) {
    Context context = AppState.getAppContext();
    String pName = "common_preference_installer";
    // Same mode 4 as setLastInstallerPkgName and both installer getters, while the installer
    // counters open this file with mode 0.
    int mode = 4;
    Editor edit = context.getSharedPreferences(pName, mode).edit();
    edit.putLong("last_installer_pkg_time", time);
    edit.commit();
  }

  public static void setPurgeExplainNeedShow(boolean needShow) {
    Context context =
        AppState.getAppContext();
    String pName = "common_preference";
    Editor edit = context.getSharedPreferences(pName, 0).edit();
    edit.putBoolean("purge_explain_need_show", needShow);
    edit.commit();
  }

  public static boolean shouldShowUninstallToast() {
    Context context =
        AppState.getAppContext();
    String pName = "common_preference";
    SharedPreferences sharedPreferences = context.getSharedPreferences(pName, 0);

    int defaultValue = 0;
    String se2 = "app_clean_uninstall_and_install_show_toast";
    // Counts 0, 1 and 2 return true and 3 or more return false, so with
    // incrementUninstallToastCount after each toast it is shown three times.
    return sharedPreferences.getInt(se2, defaultValue) <= 2;
  }

  public static void incrementUninstallToastCount() {
    Context context =
        AppState.getAppContext();
    String pName = "common_preference";
    SharedPreferences sharedPreferences = context.getSharedPreferences(pName, 0);

    int defaultValue = 0;
    String se2 = "app_clean_uninstall_and_install_show_toast";
    // A missing count starts at 0, so the first call stores 1.
    int result = sharedPreferences.getInt(se2, defaultValue);
    Editor edit = sharedPreferences.edit();
    edit.putInt("app_clean_uninstall_and_install_show_toast", result + 1);
    edit.commit();
  }

  public static void setCheckedJavaHook(boolean checkedJavaHook) {
    Context context =
        AppState.getAppContext();
    String pname = "common_preference";
    int mode = getPrefMode();
    Editor edit = context.getSharedPreferences(pname, mode).edit();
    edit.putBoolean("common_preference_checked_java_hook", checkedJavaHook);
    edit.commit();
  }

  public static int getInstallerCount(boolean isInternal) {
    String key;
    if (isInternal) {
      key = "common_preference_internal_installer";
    } else {
      key = "common_preference_external_installer";
    }
    // Returns 0 for a counter never written.
    return AppState.getAppContext().getSharedPreferences("common_preference_installer", 0).getInt(key, 0);
  }

  public static boolean isShowTipDialog() {
    // Defaults to false, unlike the backup-tip and purge-explain flags, which default to true.
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getBoolean("access_show_tip_dialog", false);
  }

  public static void setPermissionPurgeSuccess() {
    Context context =
        AppState.getAppContext();
    String pname = "common_preference";
    Editor edit = context.getSharedPreferences(pname, 0).edit();
    // Only ever writes true; no method here clears the flag.
    edit.putBoolean("permission_purge_task_success", true);
    edit.commit();
  }

  public static int getPermissionPurgeShowTipCount() {
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getInt("permission_purge_show_tip_count", 0);
  }


  public static long getNextCheckPackageInstallTime() {
    // Reads from the default preferences, matching setNextCheckPackageInstallTime, with 0 when
    // unset.
    return DefaultPrefs.getLong("NEXT_CHECK_PACKAGE_INSTALL", 0L);
  }


  public static boolean isBackupTipNeedShow() {
    // Defaults to true, so the tip shows until setBackupTipNeedShow(false) is saved.
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getBoolean("backup_tip_need_show", true);
  }

  public static boolean isPurgeExplainNeedShow() {
    // Same default-true pattern as the backup tip, cleared by setPurgeExplainNeedShow(false).
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getBoolean("purge_explain_need_show", true);
  }

  public static int getLastReportUserAppCount() {
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getInt("last_report_user_app_count", 0);
  }

  public static int getLastReportUuAppCount() {
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getInt("last_report_UU_app_count", 0);
  }

  public static int getPreinstalledAppVersion() {
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getInt("preinstalled_app_version", 0);
  }

  public static String getSystemVersion() {
    return AppState.getAppContext().getSharedPreferences("common_preference", 0).getString("system_version", "");
  }



  /**
   * 首次调用时从配置中读取以 ":" 分隔的预装应用列表
   */
  public static HashSet getPreinstalledApps() {
    String stored = null;
    synchronized (lock) {
      // The stored list is read only on first use; afterwards the cached set is returned even if
      // the preference changes elsewhere.
      if (preinstalledApps == null) {
        preinstalledApps = new HashSet();

        try {
          // Any exception while reading leaves stored null, so the set starts empty instead of
          // failing.
          stored = AppState.getAppContext().getSharedPreferences("common_preference", 4)
              .getString("preinstalled_apps", null);
        } catch (Exception e) {
        }

        String[] apps;
        if (stored == null) {
          apps = new String[0];
        } else {
          // Splits the colon-joined form written by setPreinstalledApps: a:b:c yields a, b and c.
          apps = stored.split(":");
        }

        for (String app : apps) {
          preinstalledApps.add(app);
        }
      }
    }
    // Returns the cached set itself, not a copy.
    return preinstalledApps;
  }

  public static boolean isIgnoreUninstallTip() {
    // Defaults to true; after disableUninstallTip writes false, this returns false.
    return AppState.getAppContext().getSharedPreferences("common_preference_uninstall_tip", 0).getBoolean("ignore_uninstall_tip", true);
  }

  public static void disableUninstallTip() {
    Editor edit = AppState.getAppContext().getSharedPreferences("common_preference_uninstall_tip", 0).edit();
    edit.putBoolean("ignore_uninstall_tip", false);
    edit.commit();
  }

  public static boolean isCheckedJavaHook() {
    // Defaults to true when the flag was never written.
    return AppState.getAppContext().getSharedPreferences("common_preference", getPrefMode()).getBoolean("common_preference_checked_java_hook", true);
  }

  public static long getLegacyAliveTime() {
    // Reads the same key as setLegacyAliveTime, with 0 when unset.
    return AppState.getAppContext().getSharedPreferences("common_preference_uu_alive", 0).getLong("500500000", 0L);
  }


  public static long getUuAliveTime() {
    return AppState.getAppContext().getSharedPreferences("common_preference_uu_alive", 0).getLong("uu_alive", 0L);
  }

  public static String getLastInstallerPkgName() {
    // Returns null when no installer package name has been saved.
    return AppState.getAppContext().getSharedPreferences("common_preference_installer", 4).getString("last_installer_pkg_name", null);
  }

  public static long getLastInstallerPkgTime() {
    // Returns 0 when no installer time has been saved.
    return AppState.getAppContext().getSharedPreferences("common_preference_installer", 4).getLong("last_installer_pkg_time",
        0L);
  }

}
