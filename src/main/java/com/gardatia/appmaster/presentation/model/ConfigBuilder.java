package com.gardatia.appmaster.presentation.model;

import com.gardatia.appmaster.presentation.mapper.PermissionCategory;

/**
 * 配置实体构建器 (builds a CategoryItem)
 */
public class ConfigBuilder {

    /**
     * Every setter writes into this one instance and build returns it directly, so setters
     * called after build still change that item.
     */
    private CategoryItem config = new CategoryItem();

    /**
     * Package-private, so only code in this package can create a builder.
     */
    ConfigBuilder() {
    }

    public CategoryItem build() {
        return config;
    }

    public ConfigBuilder category(PermissionCategory category) {
        config.category = category;
        return this;
    }

    public ConfigBuilder iconResId(int iconResId) {
        config.iconResId = iconResId;
        return this;
    }

    public ConfigBuilder titleResId(int titleResId) {
        config.titleResId = titleResId;
        return this;
    }

    public ConfigBuilder descriptionResId(int descriptionResId) {
        config.descriptionResId = descriptionResId;
        return this;
    }

    public ConfigBuilder colorResId(int colorResId) {
        config.colorResId = colorResId;
        return this;
    }

    public ConfigBuilder count(int count) {
        config.count = count;
        return this;
    }
}
