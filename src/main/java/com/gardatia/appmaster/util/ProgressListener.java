/*
 * Callback used by KillTask: onProgress after each pending entry with count done and total, then
 * onFinished once.
 */
package com.gardatia.appmaster.util;

public interface ProgressListener {
	public void onFinished();

	public void onProgress(int progress, int max);
}
