/*
 * Public, mutable record that links an app id to its permission settings, rule state, policy type
 * and int flags.
 */
package com.gardatia.appmaster.presentation.model;

import com.gardatia.appmaster.core.model.permission.Permission;
import com.gardatia.appmaster.core.model.permission.PermissionState;

/**
 * 设置 + 状态 + 策略
 */

public class AppPolicyEntry {
    public long appId;
    public Permission settings;
    public PermissionState rule;
    public PolicyType policy;
    public int flags;

    public AppPolicyEntry(long id) {
        this.appId = id;
    }
}
