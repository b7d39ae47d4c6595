/*
 * Posted for a hello message. It asks the core service to launch the package, then, if the message
 * is active, reports a focus change with false for its uid.
 */
package com.gardatia.appmaster.ipc;

import com.gardatia.appmaster.ipc.action.LaunchAction;
import com.gardatia.appmaster.provider.UUCoreService;

final class GroupChangeTask implements Runnable {
	final String pkgName;
	final LaunchAction msg;
	GroupChangeTask(String pkgName, LaunchAction msg) {
		this.pkgName = pkgName;
		this.msg = msg;
	}
	@Override
	public void run() {
		UUCoreService.requestLaunch(pkgName);
		if (msg.isActive()) {
			UUCoreService.sendFocusChanged(pkgName, msg.getUid(), false);
		}
	}
}
