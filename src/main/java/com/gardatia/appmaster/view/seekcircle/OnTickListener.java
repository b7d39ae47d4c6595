/*
 * Single-method callback that is invoked once per tick and carries no data.
 */
package com.gardatia.appmaster.view.seekcircle;

public interface OnTickListener {
	public void onTick();
}
