/*
 * Posted for a focus change message. It sends the action's uid to the core service with true when
 * the action is not in the foreground.
 */
package com.gardatia.appmaster.ipc;

import com.gardatia.appmaster.ipc.action.FocusAction;
import com.gardatia.appmaster.provider.UUCoreService;

final class SubGroupChangeTask implements Runnable {
	final String pkgName;
	final FocusAction subGroup;
	SubGroupChangeTask(String pkgName, FocusAction subGroup) {
		this.pkgName = pkgName;
		this.subGroup = subGroup;
	}
	@Override
	public void run() {
		UUCoreService.sendFocusChanged(pkgName, subGroup.getUid(), !subGroup.isForeground());
	}
}
