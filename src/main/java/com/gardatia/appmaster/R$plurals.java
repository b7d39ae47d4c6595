/*
 * Maps eleven plural names to compile-time int constants from 2131558400 to 2131558410, each one
 * above the field declared before it, so any reader holds an inlined copy.
 */
package com.gardatia.appmaster;

public final class R$plurals {
    public static final int appCount = 2131558400;
    public static final int app_master_allapp_app_permisson_count = 2131558401;
    public static final int app_master_allapp_des = 2131558402;
    public static final int app_master_allapp_disguide_des = 2131558403;
    public static final int app_master_allapp_ignore_app_count = 2131558404;
    public static final int app_master_allapp_system_app_count = 2131558405;
    public static final int monitored_category_subtitle = 2131558406;
    public static final int permission_purge_config_page_permission_count = 2131558407;
    public static final int permission_purge_tip_page_top_area_tip_tv = 2131558408;
    public static final int permission_scan_page_purge_complete_result_tv = 2131558409;
    /**
     * Equals 2131558400 + 10; the range lies between the raw value and the menu values, so it
     * matches no value in those classes.
     */
    public static final int permission_scan_page_scan_result_tv = 2131558410;
}
