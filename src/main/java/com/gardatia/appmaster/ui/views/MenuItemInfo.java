package com.gardatia.appmaster.ui.views;

/**
 * One cell of a grid menu: its icon, its title (the title's string id is also the row id) and
 * whether it can be tapped.
 */
public class MenuItemInfo {
    public final int iconRes;
    public final int titleRes;
    public final boolean enabled;

    public MenuItemInfo(int iconRes, int titleRes, boolean enabled) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.enabled = enabled;
    }
}
