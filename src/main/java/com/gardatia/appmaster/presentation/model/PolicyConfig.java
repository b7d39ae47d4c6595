/*
 * Public pair of a permission setting and a long timestamp.
 */
package com.gardatia.appmaster.presentation.model;

import com.gardatia.appmaster.core.model.permission.Permission;

/**
 * 策略配置
 */

public class PolicyConfig {
    public Permission settings;
    public long timestamp;
}
