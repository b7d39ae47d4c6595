/*
 * Builds analytics events for app purge runs. describeAbis, describeSource and resultState turn
 * task numbers into short labels. reportPurge reads a finished PurgeTask2, sends one MobclickAgent
 * event with a key/value map and a rounded duration, and then records a comma-separated summary
 * plus JSON logs through BuryingPointManager. reportPurgeAdd and reportPurgeCancel send only an
 * event name and a category value.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App沙盒化性能上报
 */
public class PurgeReporter {

    /**
     * Indexed by task.getRank() in reportPurge, so the rank must lie in 0..21, and any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    static final String[] APK_RESULT_KEYS = {
        "ready",    // 0
        "memory",   // 1
        "admin",    // 2
        "share_uid",// 3
        "black",    // 4
        "not_support",//5
        "apk",      // 6
        "io",       // 7
        "exception",// 8
        "share_perm",//9
        "uu_apk",    // 10
        "cancel",    // 11
        "manifest",  // 12
        "MF",        // 13
        "SF",        // 14
        "rsa",       // 15
        "build_apk", // 16
        "libs",      // 17
        "uninstaller",// 18
        "installer",  // 19
        "sdk",        // 20
        "dex"};       // 21

    /**
     * Indexed by task.getResultCode(), so its 30 entries allow codes 0..29 only. The order of the
     * entries is the code mapping, so inserting an entry shifts the label of every later code.
     */
    static final String[] INS_RESULT_KEYS = {
        "APK_FAILED",
        "PURGE_CANCEL",
        "UNI_MAKE_ORG_APK_FAILED",
        "UNI_CANCEL",
        "UNI_FAILED",
        "UNI_INS_ORI_CANCEL",
        "UNI_INS_ORI_FAILED",
        "UNI_INS_ORI_SUCCESS",
        "UNI_INS_FAILED",
        "UNI_INS_CANCEL",
        "UNI_INS_SUCCESS",
        "INS_CANCEL",
        "INS_FAILED",
        "INS_SUCCESS",
        "UNI_MTL_NOT_OWNER",
        "UNI_MTL_CANCEL",
        "UNI_MTL_UNI_CANCEL",
        "UNI_MTL_UNI_FAILED",
        "UNI_MTL_INS_CANCEL",
        "UNI_MTL_INS_FAILED",
        "UNI_MTL_INS_SUCCESS",
        "MTL_UNI_NOT_OWNER",
        "MTL_UNI_CANCEL",
        "MTL_UNI_FAILED",
        "MTL_INS_CANCEL",
        "MTL_INS_FAILED",
        "MTL_INS_SUCCESS",
        "UNINSTALLER_NOT_FOUND",
        "INSTALLER_NOT_FOUND",
        "GENERIC_ERROR"
    };

    /**
     * 将ABI位掩码拼成以"|"分隔的ABI列表字符串
     * @param flags 位掩码
     * @return 拼好的ABI列表字符串
     */
    public static String describeAbis(int flags) {
        // Bits are tested in a fixed order that is not ascending, with 0x40 (mips) before 0x20
        // (mips64), and the values 0x1, 0x2 and anything above 0x100 are ignored.
        StringBuilder sb = new StringBuilder();
        if ((flags & 4) != 0) {
            sb.append("x86|");
        }
        if ((flags & 8) != 0) {
            sb.append("x86_64|");
        }
        if ((flags & 0x10) != 0) {
            sb.append("arm64-v8a|");
        }
        if ((flags & 0x40) != 0) {
            sb.append("mips|");
        }
        if ((flags & 0x20) != 0) {
            sb.append("mips64|");
        }
        if ((flags & 0x80) != 0) {
            sb.append("armeabi-v7a|");
        }
        if ((flags & 0x100) != 0) {
            sb.append("armeabi|");
        }
        String abis = sb.toString();
        // Trim
        int length = abis.length();
        // Drops the trailing "|": flags 0x14 gives "x86|arm64-v8a|" and then "x86|arm64-v8a",
        // while flags 0 gives "".
        if (length != 0)
            abis = abis.substring(0, length - 1);

        return abis;
    }

    /**
     * Maps source 0 to "app" and 2 to "ins", and maps 1 to one of three labels by level. Any other
     * source, or source 1 with a level other than 0, 1 or 2, yields "".
     */
    public static String describeSource(int source, int level) {
        String desc = "";
        switch (source) {
            case 1:
                if (level == 1) {
                    desc = "green_update";
                } else if (level == 2) {
                    desc = "local_msg";
                } else if (level == 0) {
                    desc = "store";
                }
                break;
            case 2:
                desc = "ins";
                break;
            case 0:
                desc = "app";
                break;
        }
        return desc;
    }

    /**
     * With silent set, result 1 gives "ok" and anything else gives "err". Without silent, -4 or
     * -18 gives "ok", 1 gives "err" and every other value gives "un", so "un" arises only for runs
     * that are not silent.
     */
    public static String resultState(boolean purgeSilent, int result) {
        // ok: 静默 & 成功 或 非静默 & 失败
        // err： 静默 & 非成功 或 非静默 & 成功
        // un： other values
        if ((purgeSilent && isSuccessCode(result)) || 
        		(!purgeSilent && isFailureCode(result))) {
            return "ok";
        }
        if ((purgeSilent && !isSuccessCode(result)) ||
        		(!purgeSilent && isSuccessCode(result))) {
            return "err";
        }
        return "un";
    }

    /**
     * 上报批量沙盒化添加事件
     * @param ctx Context对象
     * @param category 事件数值
     */
    public static void reportPurgeAdd(Context ctx, int category) {
        com.umeng.analytics.MobclickAgent.onEventValue(ctx, "bat_purify_add", null, category);
    }

    /**
     * 统计App沙盒化性能
     * @param ctx Context对象
     * @param task App沙盒化任务
     */
    public static void reportPurge(Context ctx, PurgeTask2 task) {
        Map<String, String> kv = new HashMap<String, String>();
        // The task's user id is passed as the source, and its level picks the sub-label.
        String source = describeSource(task.getUserId(), task.getLevel());
        kv.put("src",source);
        kv.put("apk_result", APK_RESULT_KEYS[task.getRank()]);
        kv.put("ins_result", INS_RESULT_KEYS[task.getResultCode()]);
        kv.put("ins_extra_result", String.valueOf(task.getResultFlag()));
        kv.put("try_rsa", Integer.toString(task.getState()));
        // The ABI list is built from task.getRetryCount() read as a bitmask.
        kv.put("libs", describeAbis(task.getRetryCount()));
        // The map writes "t"/"f" here, while the summary string below writes true/false for the
        // same flags.
        kv.put("restored", task.isNativeOk() ? "t" : "f");
        kv.put("auto", AppMasterAccessibilityService.isAccessibilityEnabled(ctx)? "t" : "f");
        // The duration is endTime minus startTime cut to int, and value rounds it up to whole
        // hundreds: 250 gives (250 + 99) / 100 = 3, and 300 also gives 3.
        int startTime = (int) (task.getEndTime() - task.getStartTime());
        int value = (startTime + 99)/100;
        com.umeng.analytics.MobclickAgent.onEventValue(ctx, "purify", kv, value);

        //string
        StringBuilder sb = new StringBuilder();
        // The summary repeats the map fields and adds memory_result and the raw, unrounded
        // duration. resultState is given the result flag here, not the result code.
        sb
            .append("src").append(":").append(source).append(",")
            .append("apk_result").append(":").append(APK_RESULT_KEYS[task.getRank()]).append(",")
            .append("ins_result").append(":").append(INS_RESULT_KEYS[task.getResultCode()]).append(",")
            .append("ins_extra_result").append(":").append(task.getResultFlag()).append(",")
            .append("try_rsa").append(":").append(task.getState()).append(",")
            .append("libs").append(":").append(describeAbis(task.getRetryCount())).append(",")
            .append("restored").append(":").append(task.isNativeOk()).append(",")
            .append("auto").append(":").append(AppMasterAccessibilityService.isAccessibilityEnabled(ctx)).append(",")
            .append("memory_result").append(":").append(resultState(task.isSilent(), task.getResultFlag())).append(",")
            .append("purge_duration").append(":").append(startTime);

        JSONObject extra = new JSONObject();
        // A JSONException leaves extra with whatever keys were put before it, and the event is
        // still recorded.
        try {
            extra.put("net_info",task.getExtraJson());
            extra.put("mem_log",task.getInfoJson());
        } catch (JSONException e) {
        }

        // 上报沙盒化性能数据(包括网络相关的log,和运行过程中的memory log）
        BuryingPointManager.recordEventAsync("500600000", task.getPackageName(), String.valueOf(task.getExtValue()),System.currentTimeMillis(),sb.toString(),extra);
    }

    /**
     * 上报批量沙盒化取消事件
     * @param ctx Context对象
     * @param category 事件数值
     */
    public static void reportPurgeCancel(Context ctx, int category) {
        com.umeng.analytics.MobclickAgent.onEventValue(ctx, "bat_purify_cancel", null, category);
    }

    /**
     * Only result 1 counts as success and only -4 and -18 as expected failures, so every other
     * code falls through to resultState's later branches.
     */
    private static boolean isSuccessCode(int result) {
        return result == 1;
    }

    private static boolean isFailureCode(int result) {
        return result == -4 || 
        		result == -18;
    }
}
