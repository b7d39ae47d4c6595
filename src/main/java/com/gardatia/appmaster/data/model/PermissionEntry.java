/*
 * Mutable pair of a PermissionType and an integer state, which PermissionEntryConverter turns into
 * a Size.
 */
package com.gardatia.appmaster.data.model;

import com.gardatia.appmaster.control.permission.PermissionType;

public class PermissionEntry {
	/**
	 * Package-private, so classes in this package can set it without the setter.
	 */
	PermissionType permission;
	int state;

	public PermissionType getPermission() {
		return this.permission;
	}

	public void setPermission(PermissionType permission) {
		this.permission = permission;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
