/*
 * Builds process data from uids through ZNativeCall, the path MemoryUtils takes from SDK 21 on.
 * getPidsByPackage gets the package's uid from PackageManager and collects the ints that a6
 * returns for it. getProcessInfos walks the uids returned by a5, keeps those that PackageManager
 * maps to packages, and records each returned pid. Exceptions are swallowed, and the collections
 * are returned as built so far.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.core.ZNativeCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// 现代的（>=Lollipop）
class ModernProcessProvider implements ProcessProvider {
    @Override
    public List getPidsByPackage(Context context, String packageName) {
        List pids = new ArrayList();
        try {
            PackageManager pm = context.getPackageManager();
            // An unknown package makes getPackageInfo throw, so the list comes back empty.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if(packageInfo != null) {
                if(packageInfo.applicationInfo != null) {
                    int[] array_pids = ZNativeCall.a6(packageInfo.applicationInfo.uid, 0);
                    if(array_pids != null && array_pids.length != 0) {
                        for (int pid : array_pids)
                            pids.add(pid);
                    }
                }
            }

        } catch (Exception e) {
        }

        return pids;
    }

    @Override
    public Map getProcessInfos(Context context) {
        Map map = new HashMap();
        try {
            PackageManager pm = context.getPackageManager();
            int[] array_uids = ZNativeCall.a5(2);
            if(array_uids != null && array_uids.length != 0) {
                for (int uid : array_uids) {
                    String packages[] = pm.getPackagesForUid(uid);
                    if(packages != null && packages.length != 0) {
                        int[] array_pids = ZNativeCall.a6(uid, 0);
                        if(array_pids != null && array_pids.length != 0) {
                            // Every ProcessInfo for this uid shares this one Set. If a later uid
                            // reports the same pid, its entry replaces the earlier one.
                            Set<String> packageNames = new HashSet<String>(Arrays.asList(packages));
                            for (int pid : array_pids) {
                                ProcessInfo info = new ProcessInfo(pid, uid, packageNames);
                                map.put(pid, info);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return map;
    }
}
