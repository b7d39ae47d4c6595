/*
 * Measures memory for the whole device and for the processes of one package. For each call a
 * ProcessProvider is chosen by SDK level and supplies the pids, and getPackagePss then asks
 * ActivityManager for their memory info. getMemoryInfo prefers ActivityManager's totals and falls
 * back to parsing /proc/meminfo, returning available and total bytes. Failures are swallowed and
 * show up as zero values.
 */
package com.gardatia.appmaster.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Map;

public class MemoryUtils {

    private static final String TAG= MemoryUtils.class.getSimpleName();

    // 统计该包名下所有进程的 PSS 之和
    public static int getPackagePss(Context context, String packageName) {
        // The sum is in kilobytes, the unit of Debug.MemoryInfo.getTotalPss. It stays 0 when no
        // pid is found or when the memory query throws.
        int pss = 0;

        List<Integer> pids = selectProcessProvider().getPidsByPackage(context, packageName);
        if(!pids.isEmpty()) {
            // getProcessMemoryInfo takes an int array, so the boxed pid list is unpacked in its
            // original order.
            int[] array_pids = new int[pids.size()];
            int pos = 0;
            for(Integer pid : pids) {
                array_pids[pos] = pid;
                pos++;
            }

            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] infoArray = am.getProcessMemoryInfo(array_pids);
                if(infoArray != null) {
                    for(Debug.MemoryInfo info : infoArray) {
                        pss += info.getTotalPss();
                    }
                }
            } catch (Exception e) {
            }
        }
        return pss;
    }

    /**
     * A new provider is built on every call. SDK 21 and above get ModernProcessProvider, and older
     * versions get LegacyProcessProvider.
     */
    private static ProcessProvider selectProcessProvider() {
        boolean isModernLollipop = Build.VERSION.SDK_INT >= 21;
        return isModernLollipop ? new ModernProcessProvider() : new LegacyProcessProvider();
    }

    public static Map getProcessInfoMap(Context context) {
        return selectProcessProvider().getProcessInfos(context);
    }

    /**
     * Example: the line "MemTotal:  2048000 kB" splits on runs of spaces into "MemTotal:",
     * "2048000" and "kB", which gives 2048000 * 1024 = 2097152000 bytes. The result is 0 when
     * there is no MemTotal line or when reading fails.
     */
    private static long readTotalMemFromProc() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            long l = 0;
            String str;
            while ((str = reader.readLine()) != null) {
                if (str.startsWith("MemTotal:")) {
                    l = Long.valueOf(str.split(" +")[1]).longValue() * 1024;
                    break;
                }
            }
            return l;
        } catch (Exception e) {
        } finally {
            CursorUtils.closeQuietly(reader);
        }
        return 0;
    }

    /**
     * The first value of the Pair is available memory and the second is total memory, both as Long
     * bytes. totalMem is read only from SDK 16. A zero total or any exception falls back to the
     * /proc readers.
     */
    public static Pair getMemoryInfo(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                if (info.totalMem > 0) {
                    return new Pair(Long.valueOf(info.availMem), Long.valueOf(info.totalMem));
                }
            } catch (Exception e) {
            }
        }

        long firstArg = readAvailMemFromProc();
        long l3 = readTotalMemFromProc();

        return new Pair(Long.valueOf(firstArg), Long.valueOf(l3));
    }

    /**
     * Sums MemFree, Buffers and Cached, and stops reading once all three have been seen. Example:
     * 100000 + 20000 + 300000 kB gives 420000 * 1024 = 430080000 bytes. If one of the lines is
     * missing, Long.valueOf gets null and throws, and 0 is returned.
     */
    private static long readAvailMemFromProc() {
        BufferedReader reader = null;
        try {
            long result = 0;
            int found = 0;
            String str1 = null;
            String str2 = null;
            String str3 = null;
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String str4;
            while ((str4 = reader.readLine()) != null) {
                if (str4.startsWith("MemFree")) {
                    found++;
                    str1 = str4.split(" +")[1];
                    if (found >= 3)
                        break;
                } else if (str4.startsWith("Buffers")) {
                    found++;
                    str2 = str4.split(" +")[1];
                    if (found >= 3)
                        break;
                }else if (str4.startsWith("Cached")) {
                    found++;
                    str3 = str4.split(" +")[1];
                    if (found >= 3)
                        break;
                }
            }
            Long memFree = Long.valueOf(str1);
            Long buffers = Long.valueOf(str2);
            result = (memFree.longValue() + buffers.longValue() + Long.valueOf(str3)) * 1024;

            return result;
        } catch (Exception e) {
        } finally {
            CursorUtils.closeQuietly(reader);
        }
        return 0;
    }
}
