/*
 * Mutable record of one app's uid, package name, label, integer state and mode, three flags and a
 * raw permission list. hasPermission scans that list, and AppRecordConverter reads every field to
 * build an AppInfo.
 */
package com.gardatia.appmaster.data.model;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.Iterator;
import java.util.List;

public class AppRecord {
	private int uid;
	private String packageName;
	private String label;
	private int state;
	private int mode;
	/**
	 * Raw list whose elements are cast to PermissionInfo2 by hasPermission and AppRecordConverter,
	 * so any other element type throws ClassCastException when read; it may be null.
	 */
	private List permissions;
	private boolean systemApp;
	private boolean enabled;
	private boolean hidden;

	public int getUid() {
		return this.uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getMode() {
		return this.mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public List getPermissions() {
		return this.permissions;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * here.
	 */
	public void setPermissions(List permissions) {
		this.permissions = permissions;
	}

	/**
	 * Linear scan comparing each entry's permission to type by identity (==), not equals. A null
	 * or empty list gives false, and elements must be non-null PermissionInfo2 objects.
	 */
	public boolean hasPermission(PermissionType type) {
		if (this.permissions == null) return false;
		Iterator iter = this.permissions.iterator();

		while (iter.hasNext()) {
			PermissionInfo2 pmi = (PermissionInfo2) iter.next();
			if (pmi.permission == type)
				return true;
		}

		return false;
	}

	public boolean isSystemApp() {
		return this.systemApp;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
