/*
 * Callback contract through which views report an integer action code.
 */
package com.gardatia.appmaster.ui.views;

public interface ActionCallback {
	public void onAction(int action);
}
