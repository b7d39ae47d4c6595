/*
 * Callbacks invoked on each registered listener after a config download succeeds or fails.
 */
package com.gardatia.appmaster.common.channel;

public interface ConfigListener {
	public void onConfigUpdated();

	public void onConfigFailed();
}
