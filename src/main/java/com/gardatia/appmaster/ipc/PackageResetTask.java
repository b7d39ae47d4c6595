/*
 * Posted for a visible prepare message. It shows the floating notice for the package on the
 * handler's thread.
 */
package com.gardatia.appmaster.ipc;

import com.gardatia.appmaster.provider.FloatingNotice;

final class PackageResetTask implements Runnable {
	final String pkgName;
	PackageResetTask(String pkgName) {
		this.pkgName = pkgName;
	}
	@Override
	public void run() {
		FloatingNotice.getInstance().showPackage(pkgName);
	}
}
