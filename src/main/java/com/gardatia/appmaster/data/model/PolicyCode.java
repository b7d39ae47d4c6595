/*
 * Integer policy codes 0 to 9, each equal to its declaration position, read through getCode when
 * rule records are translated.
 */
package com.gardatia.appmaster.data.model;

public enum PolicyCode {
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

	private int code = 0;

	private PolicyCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
