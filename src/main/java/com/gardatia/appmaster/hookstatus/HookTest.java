/*
 * Returns a constant one-character string from getString and holds no state.
 */
package com.gardatia.appmaster.hookstatus;

public class HookTest {

    /**
     * hook 开关状态获取
     */
    public String getString() {
        return "o";
    }
}
