/*
 * Setter-less record of a Permission and a long timestamp, copied field by field by
 * PermissionLogConverter.
 */
package com.gardatia.appmaster.data.model;

import com.gardatia.appmaster.core.model.permission.Permission;

public class PermissionLog {
	public Permission type;
	public long timestamp;
}
