/*
 * Creates the single MemoryMonitor with the application context on first access.
 */
package com.gardatia.appmaster.common.service;

import com.gardatia.appmaster.AppState;

class InstanceHolder {
	static final MemoryMonitor INSTANCE = new MemoryMonitor(AppState.getAppContext());
}
