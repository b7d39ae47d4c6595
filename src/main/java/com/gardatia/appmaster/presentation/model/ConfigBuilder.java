package com.gardatia.appmaster.presentation.model;

import com.gardatia.appmaster.presentation.mapper.PermissionCategory;

/**
 * 配置实体构建器
 */
public class ConfigBuilder {

    /**
     * Every setter writes into this one instance and getConfig returns it directly, so setters
     * called after getConfig still change that config.
     */
    private CategoryItem config = new CategoryItem();

    /**
     * Package-private, so only code in this package can create a builder.
     */
    ConfigBuilder() {
    }

    public CategoryItem getConfig() {
        return config;
    }

    public ConfigBuilder setPolicy(PermissionCategory policy) {
        config.policy = policy;
        return this;
    }

    public ConfigBuilder setType(int type) {
        config.type = type;
        return this;
    }

    public ConfigBuilder setDuration(int duration) {
        config.duration = duration;
        return this;
    }

    public ConfigBuilder setInterval(int interval) {
        config.interval = interval;
        return this;
    }

    public ConfigBuilder setRetryCount(int retryCount) {
        config.retryCount = retryCount;
        return this;
    }

    public ConfigBuilder setLimit(int limit) {
        config.limit = limit;
        return this;
    }
}
