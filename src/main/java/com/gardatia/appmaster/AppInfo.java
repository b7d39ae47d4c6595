/*
 * Holds process-wide app facts as static state: the package name and version code, each cached
 * after the first successful lookup, the current language and country, and a process type code.
 * Lookups use the package manager of AppState's application context, so that context must be set
 * first. The language feeds a locale tag, a local language kept in DefaultPrefs, and a
 * multi-process preference holding the last saved language so a later run can detect a change.
 */
package com.gardatia.appmaster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import java.util.List;
import java.util.Locale;

public class AppInfo {
        private static final String TAG = AppInfo.class.getSimpleName();
        private static String cachedPackageName = "";
        /**
         * Zero means not yet loaded; a failed lookup leaves it at zero, so the next call tries
         * again.
         */
        private static int cachedVersionCode = 0;

        public static boolean enabledFlag = false;

        /**
         * These defaults hold until the setters run, which AppInitializer.initLanguage does from
         * the device settings.
         */
        private static String language = "zh_CN";
        private static String country = "CN";
        /**
         * 1 is the main process and 2 the daemon; AppInitializer.detectProcessType sets 2 or 3
         * from the process name suffix, otherwise it stays 1.
         */
        public static int appType = 1;


    public static boolean isEnabled() {
            return AppState.runtimeSupported;
        }

        public static int getVersionCode() {
            if(cachedVersionCode <= 0)
                try {
                    cachedVersionCode = AppState.getAppContext().getPackageManager().getPackageInfo(getPackageName3(), 0).versionCode;
                } catch (Exception e) {
                }
            return cachedVersionCode;
        }

        /**
         * Returns null when context is null or the lookup throws; the exception is logged.
         */
        public static String getVersionName(Context context) {
            String versionName = null;
            try {
                if(context != null){
                    versionName = context.getPackageManager().getPackageInfo(getPackageName3(), 0).versionName;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            return versionName;
        }

        public static void setLanguage(String lang){
            language = lang;
        }

        public static void setCountry(String ctry) {
            country = ctry;
        }

        public static String getPackageName3() {
            if(TextUtils.isEmpty(cachedPackageName)) {
                cachedPackageName = AppState.getAppContext().getPackageName();
            }
            return cachedPackageName;
        }

        /**
         * Checks every package of every running process and returns false when the system gives no
         * list. pkgName must not be null, since equals is called on it.
         */
        public static boolean isProcessRunning(String pkgName) {
            ActivityManager am2 = (ActivityManager) AppState.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = am2.getRunningAppProcesses();
            if (procs != null) {
                final int N = procs.size();
                for (int i = 0; i < N; i++) {
                    String[] pkgs = procs.get(i).pkgList;
                    if (pkgs != null) {
                        int NP = pkgs.length;
                        for (int j = 0; j < NP; j++) {
                            String pkg = pkgs[j];
if (pkgName.equals(pkg)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        public static boolean isMainProcess() {
            return 1 == appType;
        }

        public static boolean isDaemonProcess() {
            return 2 == appType;
        }

        public static String getLanguage(){
            return language;
        }

        public static String getCountry() {
            return country;
        }

        /**
         * Both library values are "zh", so only a language of exactly "zh" matches; the default
         * "zh_CN" gives false.
         */
        public static boolean isChineseLocale() {
            String cn = Locale.CHINA.getLanguage();
            String zh = Locale.CHINESE.getLanguage();
            return TextUtils.equals(cn, language) || TextUtils.equals(zh, language);
        }

        /**
         * A stored LOCAL_LANGUAGE wins; otherwise the current language is returned.
         */
        public static String getLocalLanguage() {
            return DefaultPrefs.getString("LOCAL_LANGUAGE", language);
        }

        public static boolean isLocalLanguageChinese() {
            return getLocalLanguage().startsWith("zh");
        }

        /**
         * The locals shadow the fields. An empty language gives "zh_CN" and the country is
         * ignored; "en" with "US" gives "en-US"; an empty country leaves the language as is.
         */
        public static String getLocaleTag() {
            String language = getLanguage();
            String country = getCountry();
            if(TextUtils.isEmpty(language)) {
                language = "zh_CN";
            } else if(!TextUtils.isEmpty(country)) {
                language +=  "-" + country;
            }
            return language;
        }

        /**
         * Reads true until markFirstPurgeDone stores false.
         */
        public static boolean isFirstPurge() {
            return DefaultPrefs.getBoolean("first_purge", true);
        }

        public static void markFirstPurgeDone() {
            DefaultPrefs.setBoolean("first_purge", false);
        }

        /**
         * True when nothing was saved yet or the saved value differs from the current language;
         * saveLanguagePreference records the current one.
         */
        public static boolean isLanguageChanged() {
            SharedPreferences prefs =
                    AppState.getAppContext().getSharedPreferences(
                            "language_preference", Context.MODE_MULTI_PROCESS);
            String lang = prefs.getString("key_language", null);
            if (TextUtils.isEmpty(lang) || !lang.equals(getLanguage())) {
                return true;
            } else {
                return false;
            }
        }

        public static void saveLanguagePreference() {
            SharedPreferences prefs =
                    AppState.getAppContext().getSharedPreferences(
                            "language_preference", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key_language", getLanguage());
            // commit writes synchronously, so a following isLanguageChanged call sees the new
            // value.
            editor.commit();
        }

        public static String getVersionNameWithCode() {
            String version = null;
            try {
                PackageInfo pi = AppState.getAppContext().getPackageManager().getPackageInfo(getPackageName3(), 0);
                // Name then code in parentheses, such as "1.2(34)"; null if the lookup fails.
                version = pi.versionName + "(" + pi.versionCode + ")";
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            return version;
        }
    }
