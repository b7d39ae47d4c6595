/*
 * Integer codes for permission kinds; PermissionRuleConverter maps codes 1 to 10 to Permission
 * values.
 */
package com.gardatia.appmaster.data.model;

public enum PermissionCode {
	None(0),
	RECEIVE_BOOT_COMPLETED(1),
	BACKGROUND_SERVICE(2),
	SHOW_NOTIFICATION(3),
	SEND_SMS(4),
	CALL_PHONE(5),
	READ_SMS(6),
	READ_CALLLOG(7),
	READ_CONTACTS(8),
	READ_PHONE_STATE(9),
	ACCESS_FINE_LOCATION(10),
	WAKE_PROCESS(11),
	/**
	 * Shares code 0 with None, so getCode alone cannot tell these two apart.
	 */
	__Type_End(0);

	private int code = 0;

	private PermissionCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
