/*
 * Lists the control states of a permission, each with a fixed integer value.
 */
package com.gardatia.appmaster.control.permission;

public enum PermissionState {
	None(0),
	Prompt(1),
	Forbidden(2),
	Allow(3),
	Unsupport(4),
	Fake(5),
	Allow_Prompt(6),
	Allow_Forbidden(7),
	Prompt_Forbidden(8),
	Notify(9);
	
	private int value = 0;
	private PermissionState(int value) {
		this.value = value;
	}
	/**
	 * Works as the inverse of getValue for 1 to 9; 0 and any out-of-range value give None, so
	 * fromValue(42) returns None.
	 */
	public static PermissionState fromValue(int value) {
		PermissionState state = null;
		switch (value) {
		case 1:
			state = Prompt;
			break;
		case 2:
			state = Forbidden;
			break;
		case 3:
			state = Allow;
			break;
		case 4:
			state = Unsupport;
			break;
		case 5:
			state = Fake;
			break;
		case 6:
			state = Allow_Prompt;
			break;
		case 7:
			state = Allow_Forbidden;
			break;
		case 8:
			state = Prompt_Forbidden;
			break;
		case 9:
			state = Notify;
			break;
		default:
			state = None;
		}
		return state;
	}
	public int getValue() {
		return value;
	}
}
