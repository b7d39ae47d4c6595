package com.gardatia.appmaster.ipc;

/**
 * The numeric code is the value used by this IPC layer; toString returns it, so concatenation
 * yields digits.
 */
public enum PermissionAction {
	NONE(0), // 默认的未知类型
	ALLOW(1), //允许访问
	FORBIDDEN(2), //禁止访问
	PROMPT(3), //提示
	FAKE(4), //伪造数据
	LIST(5), //返回列表
	UNSUPPORT(6), //暂不支持
	_END(-1);
	
	private PermissionAction(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		
		return String.valueOf(code);
	}

	public final int code; 
}
