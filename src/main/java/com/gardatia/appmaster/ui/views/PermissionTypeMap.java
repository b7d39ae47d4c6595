package com.gardatia.appmaster.ui.views;

import com.gardatia.appmaster.control.permission.PermissionKind;

// Maps the ordinal of each permission kind to its switch case number.
class PermissionTypeMap {
	/**
	 * Kinds not listed stay 0. Each guard catches NoSuchFieldError, so a constant absent at
	 * runtime leaves its slot 0 instead of failing class initialization.
	 */
	static final int[] PERMISSION_KIND_CASES = new int[PermissionKind.values().length];

	static {
		try {
			PERMISSION_KIND_CASES[PermissionKind.SEND_SMS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionKind.CALL_PHONE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionKind.READ_CALLLOG.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionKind.READ_SMS.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionKind.READ_CONTACTS.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionKind.READ_PHONE_STATE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			PERMISSION_KIND_CASES[PermissionKind.ACCESS_FINE_LOCATION.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
