/*
 * Lists running processes through ActivityManager.getRunningAppProcesses, the path MemoryUtils
 * uses below SDK 21. One method collects the pids whose package list contains a given name, and
 * the other groups processes by pid into ProcessInfo objects. Any exception ends the scan, and
 * whatever was collected so far is returned.
 */
package com.gardatia.appmaster.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LegacyProcessProvider implements ProcessProvider {
    @Override
    public List getPidsByPackage(Context context, String packageName) {
        List pids = new ArrayList();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List processes = am.getRunningAppProcesses();
            if(processes != null) {
                for(ActivityManager.RunningAppProcessInfo process : (List<ActivityManager.RunningAppProcessInfo>)processes) {
                    String[] array_packages = process.pkgList;
                    // Entries with no packages or with pid 0 are skipped, so they never reach the
                    // list.
                    if(array_packages == null || array_packages.length == 0 || process.pid == 0)
                        continue;

                    for (String p : array_packages) {
                        // A pid is added once for each matching entry in pkgList, so a name listed
                        // twice gives a duplicate pid.
                        if(packageName.equals(p))
                            pids.add(process.pid);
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
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if(processes != null) {
                if(!processes.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo process : (List<ActivityManager.RunningAppProcessInfo>)processes) {
                        // When a pid shows up again, its package names are merged into the
                        // existing set and the uid from the first entry is kept.
                        ProcessInfo info = (ProcessInfo)map.get(process.pid);
                        if(info != null)
                            info.packageNames.addAll(Arrays.asList(process.pkgList));
                        else {
                            Set<String> packageNames = new HashSet<String>(Arrays.asList(process.pkgList));
                            info = new ProcessInfo(process.pid, process.uid, packageNames);
                            map.put(process.pid, info);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return map;
    }
}
