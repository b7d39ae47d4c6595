/*
 * Two policy kinds, each carrying a stable int code. fromCode turns the codes 1 and 2 back into
 * the matching constant, so stored codes must stay in step with the constructor arguments.
 */
package com.gardatia.appmaster.presentation.model;

/**
 * 配置项策略类型
 */

public enum PolicyType {
    /**
     * 包含 允许 和 禁止 规则
     */
    ALLOW_FORBID(1),

    /**
     * 包含 允许, 提示, 禁止规则
     */
    ALLOW_PROMPT_FORBID(2);

    private int code;

    private PolicyType(int code) {
        this.code = code;
    }

    public static PolicyType fromCode(int code) {
        PolicyType type = null;
        switch (code) {
            case 1:
                type = ALLOW_FORBID;
                break;
            case 2:
                type = ALLOW_PROMPT_FORBID;
                break;
            default:
                // Any other code, such as 0 or 3, throws instead of returning null. Callers must
                // therefore only pass codes that came from getCode.
                throw new IllegalArgumentException();
        }
        return type;
    }

    public int getCode() {
        return code;
    }
}
