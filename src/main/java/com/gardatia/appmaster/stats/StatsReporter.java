/*
 * Sends analytics events through MobclickAgent for app launch, the first app scan and APK
 * recovery. App counts are turned into bucket labels by getRangeLabel, and totals into hundreds,
 * rounded up, for the event value.
 */
package com.gardatia.appmaster.stats;

import android.content.Context;
import android.os.Build;

import com.gardatia.appmaster.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 事件统计上报
 */
public class StatsReporter {

    /**
     * 22 labels: index 0 is for zero, indexes 1 to 20 cover steps of five up to 100, and the last
     * one catches everything above.
     */
    static final String[] RANGES = new String[]{
            "00_00", "01_05", "06_10",
            "11_15", "16_20", "21_25",
            "26_30", "31_35", "36_40",
            "41_45", "46_50", "51_55",
            "56_60", "61_65", "66_70",
            "71_75", "76_80", "81_85",
            "86_90", "91_95", "96-100",
            ">100"

    };

    public static String getRangeLabel(int size) {
        if (size <= 0) {
            return RANGES[0];
        } else {
            // Ceiling of size/5. For example, 7 gives (7+4)/5=2, which is "06_10"; 100 gives 20,
            // which is "96-100"; 101 gives 21, which is ">100".
            int index = (size + 5 - 1) / 5;
            if (index < RANGES.length) {
                return RANGES[index];
            } else {
                // Sizes past the table, such as 200 (index 40), are clamped to the last label.
                return RANGES[RANGES.length - 1];
            }
        }
    }

    public static void reportLaunch(Context context) {
        boolean isAvailable = DeviceUtils.isAvailable(context);

        // "na" is kept below API 21, where no account check is made.
        String account = "na";

        // 5.0(Build.VERSION_CODES.LOLLIPOP)之后上报账号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int myUserId = DeviceUtils.getMyUserId();
            // User id 0 gives "r" and any other id gives "g".
            if (myUserId == 0) {
                account = "r";
            } else {
                account = "g";
            }
        }

        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("a_i_apk", isAvailable ? "t" : "f");
        eventMap.put("account", account);
        MobclickAgent.onEvent(context, "f_launch", eventMap);
    }

    public static void reportFirstScan(Context context, int sys, int user, int preload, int uu, int total) {
        // Ceiling of total/100. For example, 250 gives 3 and 0 gives 0. total feeds only this
        // value and isn't sent as a label.
        int count = (total + 100 - 1) / 100;
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("sys_apps", getRangeLabel(sys));
        eventMap.put("user_apps", getRangeLabel(user));
        eventMap.put("preload_apps", getRangeLabel(preload));
        eventMap.put("uu_apps", getRangeLabel(uu));
        MobclickAgent.onEventValue(context, "first_scan_apps_status", eventMap, count);
    }

    public static void reportRecovery(Context context, String result, int size) {
        // The same rounding up as in reportFirstScan: a size of 101 gives 2.
        int count = (size + 100 - 1) / 100;
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("result", result);
        MobclickAgent.onEventValue(context, "recovery_apk", eventMap, count);
    }

}
