/*
 * Under DaemonHandler.LOCK, stops the daemon looper and clears its handler.
 */
package com.gardatia.appmaster.common.service;

final class QuitTask implements Runnable {

	@Override
	public void run() {
		synchronized (DaemonHandler.LOCK) {
			DaemonHandler.handler.getLooper().quit();
			DaemonHandler.handler = null;
		}
	}

}
