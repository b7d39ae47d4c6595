/*
 * Lists the kinds of app action. Each AppAction subclass passes one of them to its superclass
 * constructor.
 */
package com.gardatia.appmaster.ipc.action;

public enum ActionType {
    EActionAppNone,
    EActionAppLaunch,
    EActionAppFocus,
    EActionAppPrepare,
    EActionAppWake,
    EActionAppPrompt;

    private ActionType() {
    }
}
