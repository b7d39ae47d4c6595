/*
 * Posted 200 ms after a wakeup message. It forwards the package name with the message's tag and
 * state to the core service's wakeup call.
 */
package com.gardatia.appmaster.ipc;

import com.gardatia.appmaster.ipc.action.WakeAction;
import com.gardatia.appmaster.provider.UUCoreService;

final class PermissionChangeTask implements Runnable {
	final String pkgName;
	final WakeAction update;
	PermissionChangeTask(String pkgName, WakeAction update) {
		this.pkgName = pkgName;
		this.update = update;
	}
	@Override
	public void run() {
		UUCoreService.sendWakeup(pkgName, update.getTag(), update.getState());
	}
}
