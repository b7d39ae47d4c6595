/*
 * Scans running processes for user packages and builds one PackageUsage per package, with its
 * summed memory and its longest service running time. run lowers the thread priority, calls
 * collectMemory and passes the map to onResult wrapped in a PackageCache; subclasses override
 * onResult to consume it. collectMemory calls collectPackageUsage, filterActivePackages,
 * fillProcessMemory and fillRunningTime in that order, and the last two read the pids gathered by
 * the first. Most steps swallow exceptions, so a failure yields a partial or empty map rather than
 * an error.
 */
package com.gardatia.appmaster.common.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import com.gardatia.appmaster.util.MemoryUtils;
import com.gardatia.appmaster.util.PackageInfoUtil;
import com.gardatia.appmaster.util.ProcessInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppMemoryTask implements Runnable {
	private static final String Tag = AppMemoryTask.class.getSimpleName();
	private final Context context;

	public AppMemoryTask(Context context) {
		this.context = context;
	}

	/**
	 * Returns early on an empty map, and removes packages the filter rejects before memory and
	 * time are filled, so no system calls are spent on them. An exception returns whatever map has
	 * been built so far.
	 */
	private static Map collectMemory(Context context) {
		Map result = new HashMap();
		try {
			result = collectPackageUsage(context);
			if (result.isEmpty()) {
				return result;
			}
			Set validPkgs = filterActivePackages(context, result.keySet());
			Iterator it = result.keySet().iterator();

			while (it.hasNext()) {
				String key = (String) it.next();
				if (!validPkgs.contains(key)) {
					it.remove();
				}
			}

			if (result.isEmpty()) {
				return result;
			}
			fillProcessMemory(context, result);
			fillRunningTime(context, result);
			return result;

		} catch (Exception ex) {
			ex.printStackTrace();
			return result;

		}
	}

	/**
	 * Returns the subset of pkgs kept by the package filters built from every FilterType except
	 * NONE and ADMIN. A null context or null pkgs throws NullPointerException, and an empty
	 * collection gives an empty set. The returned set is the key set of the map the filter edited.
	 */
	public static Set filterActivePackages(Context context, Collection pkgs) {
		if (context != null && pkgs != null) {
			if (pkgs.isEmpty()) {
				return Collections.emptySet();
			} else {
				Map activeMap = new HashMap(pkgs.size());
				Iterator packages = pkgs.iterator();

				String pkg;
				while(packages.hasNext() ) {
					pkg = (String)packages.next();
					activeMap.put(pkg, -1);
				}
				// the filter drops the packages that are not to be shown
				PackageFilters.createFilter(EnumSet.complementOf(EnumSet.of(FilterType.NONE,
						FilterType.ADMIN))).filter(context, activeMap);
				return activeMap.keySet();
			}
		} else {
			throw new NullPointerException("pkgs input null exception");
		}
	}


	/**
	 * Adds each process's total PSS to every package that runs in it. The package-to-pid lists are
	 * inverted into pid-to-packages so that getProcessMemoryInfo is called once for all pids.
	 * Example: if pid 100 reports 2048 kB and hosts packages A and B, both A and B get 2,097,152
	 * bytes added, so a shared process counts in full for each package.
	 */
	public static void fillProcessMemory(Context context, Map processMap) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context
					.ACTIVITY_SERVICE);
			Map pidToPackage = new HashMap();
			Iterator itr = processMap.entrySet().iterator();

			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry) itr.next();
				PackageUsage usage = (PackageUsage) entry.getValue();
				Iterator pidItr = usage.uids.iterator();

				while (pidItr.hasNext()) {
					int pid = (Integer) pidItr.next();
					Object pkgList = pidToPackage.get(pid);
					if (pkgList == null) {
						pkgList = new ArrayList();
						pidToPackage.put(pid, (List) pkgList);
					}

					((List) pkgList).add(entry.getKey());
				}
			}

			// The order of the pid array is also the order of the returned MemoryInfo array, which
			// the loop below walks in step using infoIndex.
			int[] pids = new int[pidToPackage.size()];
			int pidIndex = 0;
			Iterator pidKeys = pidToPackage.keySet().iterator();

			while (pidKeys.hasNext()) {
				int currPid = ((Integer) pidKeys.next()).intValue();
				pids[pidIndex] = currPid;
				++pidIndex;
			}

			Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
			int infoIndex = 0;
			int pidCount = pids.length;

			for (int j = 0; j < pidCount; ++j) {
				int pid = pids[j];
				List pkgs = (List) pidToPackage.get(Integer.valueOf(pid));
				Iterator pkgItr = pkgs.iterator();

				while (pkgItr.hasNext()) {
					String pkgName = (String) pkgItr.next();
					PackageUsage currPkg = (PackageUsage) processMap.get(pkgName);
					// getTotalPss is in kilobytes, so multiplying by 1024 stores bytes.
					currPkg.memory += (long) memoryInfos[infoIndex].getTotalPss() * 1024L;
				}

				++infoIndex;
			}
		} catch (Exception ignored) {
		}

	}

	/**
	 * Builds one PackageUsage per non-empty package name, skipping processes with no packages, pid
	 * 0, or a uid that PackageInfoUtil.isUserUid rejects. A package seen in several processes
	 * keeps the uid of the first one and collects every pid in uids.
	 */
	private static Map collectPackageUsage(Context context) {
		Map apps = new HashMap();
		try {
			Map infoMap = MemoryUtils.getProcessInfoMap(context);
			if (infoMap == null || infoMap.isEmpty()) {
				return apps;
			}
			Iterator mapValueItr = infoMap.values().iterator();

			while (mapValueItr.hasNext()) {
				ProcessInfo procInfo = (ProcessInfo) mapValueItr.next();
				Set pkgs = procInfo.packageNames;
				if (pkgs == null || pkgs.size() == 0) {
					continue;
				}
				if (procInfo.pid == 0) {
					continue;
				}
				if (PackageInfoUtil.isUserUid(procInfo.uid, true)) {
					Iterator itr = pkgs.iterator();
					while (itr.hasNext()) {
						String pkg = (String) itr.next();
						if (!TextUtils.isEmpty(pkg)) {
							PackageUsage usage = (PackageUsage) apps.get(pkg);
							if (usage == null) {
								usage = new PackageUsage(pkg, procInfo.uid);
								apps.put(pkg, usage);
							}
							usage.uids.add(Integer.valueOf(procInfo.pid));
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
		return apps;
	}

	/**
	 * Sets each package's runningTime to the greatest age among the running services in its
	 * processes. Only services that are not restarting and have a nonzero pid count, and at most
	 * 100 services are requested. Example: with now at 100,000 and activeSince at 40,000, the age
	 * is 60,000 ms.
	 */
	private static void fillRunningTime(Context context, Map processMap) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context
					.ACTIVITY_SERVICE);
			long now = SystemClock.elapsedRealtime();
			List list = am.getRunningServices(100);
			Map pidToPackage = new HashMap();
			Iterator itr = processMap.entrySet().iterator();

			Iterator innerItr;
			while (itr.hasNext()) {
				Map.Entry pickPackage = (Map.Entry) itr.next();
				PackageUsage setPkg = (PackageUsage) pickPackage.getValue();
				innerItr = setPkg.uids.iterator();

				while (innerItr.hasNext()) {
					Integer currPkg = (Integer) innerItr.next();
					List runnings = (List) pidToPackage.get(currPkg);
					if (runnings == null) {
						runnings = new ArrayList();
						pidToPackage.put(currPkg, runnings);
					}
					((List) runnings).add(pickPackage.getKey());
				}
			}

			if (list != null) {
				innerItr = list.iterator();

				while (innerItr.hasNext()) {
					ActivityManager.RunningServiceInfo runningInfo = (ActivityManager.RunningServiceInfo) innerItr.next();
					if (runningInfo.restarting == 0L && runningInfo.pid != 0) {
						List pkgNames = (List) pidToPackage.get(Integer.valueOf(runningInfo.pid));
						if (pkgNames != null && !pkgNames.isEmpty()) {
							Iterator pkgItr = pkgNames.iterator();

							while (pkgItr.hasNext()) {
								String pkgName = (String) pkgItr.next();
								PackageUsage usage = (PackageUsage) processMap.get(pkgName);
								if (usage != null) {
									long running = now - runningInfo.activeSince;
									if (usage.runningTime < running) {
										usage.runningTime = running;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Hook called once per run with the result; it does nothing here.
	 */
	protected void onResult(PackageCache result) { }

	@Override
	public void run() {
		Map processMap = new HashMap();
		Map result;

		try {
			// Priority 10 is Android's background thread priority.
			android.os.Process.setThreadPriority(10);
			result = collectMemory(this.context);
		} catch (Exception e) {
			onResult(new PackageCache(processMap));
			return;
		} catch (Throwable e) {
			onResult(new PackageCache(processMap));
			throw e;
		}
		onResult(new PackageCache(result));
	}

}
