package com.gardatia.appmaster.presentation.model;

import com.gardatia.appmaster.presentation.mapper.PermissionCategory;

/**
 * One monitoring category with today's blocked count; built through {@link #builder()}.
 */
public class CategoryItem {
    PermissionCategory category;
    int iconResId;
    int titleResId;
    int descriptionResId;
    int colorResId;
    int count;

    CategoryItem() {
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public PermissionCategory getCategory() {
        return category;
    }

    public int getIconRes() {
        return iconResId;
    }

    public int getTitle() {
        return titleResId;
    }

    public int getSubtitleRes() {
        return descriptionResId;
    }

    public int getDetailRes() {
        return titleResId;
    }

    public int getCount() {
        return count;
    }
}
