/*
 * Callback contract for reporting which permission state was picked.
 */
package com.gardatia.appmaster.ui.views;

import com.gardatia.appmaster.control.permission.PermissionState;

public interface PermissionCallback {
	public void onPermissionSelected(PermissionState permission);
}
