/*
 * Per-package scan record holding memory in bytes summed over its processes, the longest service
 * running time, and the pids listed in uids.
 */
package com.gardatia.appmaster.common.service;

import java.util.ArrayList;
import java.util.List;

public class PackageUsage {
	final String pkgName;
	long memory;
	long runningTime;
	final List uids;
	final int uid;
	int rank = -1;

	PackageUsage(String pkg, int uid) {
		this.uid = uid;
		this.pkgName = pkg;
		this.uids = new ArrayList();
	}

	public long getRunningTime() {
		return this.runningTime;
	}

	public long getMemory() {
		return this.memory;
	}
}
