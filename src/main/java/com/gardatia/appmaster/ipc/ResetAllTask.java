/*
 * Posted 1500 ms after a non-visible prepare message. It dismisses the floating notice.
 */
package com.gardatia.appmaster.ipc;

import com.gardatia.appmaster.provider.FloatingNotice;

final class ResetAllTask implements Runnable {
	@Override
	public void run() {
		FloatingNotice.getInstance().dismiss();
	}
}
