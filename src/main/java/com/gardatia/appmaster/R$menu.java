/*
 * Maps twelve menu names to compile-time int constants running from 2131755008 to 2131755019, each
 * one above the field declared before it.
 */
package com.gardatia.appmaster;

public final class R$menu {
    public static final int app_detail_menu = 2131755008;
    public static final int app_detail_menu2 = 2131755009;
    public static final int app_monitor_record_menu = 2131755010;
    public static final int generic_batch_menu = 2131755011;
    public static final int home_menu = 2131755012;
    public static final int install_set_menu = 2131755013;
    public static final int net_permission_menu = 2131755014;
    public static final int other_app_menu = 2131755015;
    public static final int permission_menu = 2131755016;
    public static final int privacy_menu = 2131755017;
    public static final int setting_about_menu = 2131755018;
    /**
     * Last field, 2131755008 + 11, which lies above every value in the layout, plurals, raw and
     * xml classes.
     */
    public static final int sort_menu = 2131755019;
}
