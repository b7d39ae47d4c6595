/*
 * Defines three protection modes, each holding an integer value from 0 to 2.
 */
package com.gardatia.appmaster.control.permission;

public enum ProtectionMode{
	SAVINGSPEED(0),
	PRIVACYPROTECTION(1),
	SOFTDISGUISE(2);
	
	private int value = 0;
	private ProtectionMode(int value) {
		this.value = value;
	}
	
	public static ProtectionMode fromValue(int value) {
		ProtectionMode type = null;
		switch (value) {
		case 0:
			type = SAVINGSPEED;
			break;
		case 1:
			type = PRIVACYPROTECTION;
			break;
		case 2:
			type = SOFTDISGUISE;
			break;
		default:
			// Any value outside 0 to 2 throws instead of returning null.
			throw new RuntimeException();
		}
		return type;
	}
}
