/*
 * Holds counts per outcome; the visible count sums granted and denied and leaves skipped out.
 */
package com.gardatia.appmaster.ui.activity;

class ItemCounts {

	public int grantedCount;
	public int deniedCount;
	public int skippedCount;

	public int getVisibleCount() {
		return grantedCount + deniedCount;
	}
}
