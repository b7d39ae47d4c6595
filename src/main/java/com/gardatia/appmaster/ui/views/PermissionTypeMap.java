/*
 * Static lookup table from a PermissionType ordinal to a case number from 1 to 7; callers index it
 * with ordinal(), and 0 means unmapped.
 */
package com.gardatia.appmaster.ui.views;

import com.gardatia.appmaster.control.permission.PermissionType;

// Maps the ordinal of each permission kind to its switch case number.
class PermissionTypeMap {
	static final int[] PERMISSION_KIND_CASES = new int[PermissionType.values().length];

	static {
		// Each entry sits in its own try, so a constant missing from the enum at runtime leaves
		// its slot at 0 instead of failing class initialization.
		try {
			PERMISSION_KIND_CASES[PermissionType.SEND_SMS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionType.CALL_PHONE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionType.READ_CALLLOG.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionType.READ_SMS.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionType.READ_CONTACTS.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionType.READ_PHONE_STATE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionType.ACCESS_FINE_LOCATION.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
