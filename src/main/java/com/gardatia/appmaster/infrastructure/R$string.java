/*
 * Gives names to int ids of string resources, which code turns into text with Context.getString or
 * Resources.getString, so the platform picks the text for the current locale. Fields are
 * compile-time constants inlined into callers, so changing a number here means rebuilding those
 * callers. Every value is distinct and nonzero.
 */
package com.gardatia.appmaster.infrastructure;

public final class R$string {
    /**
     * Ids are not in value order: this one is 2131230720, but the next field is 2131231592, a jump
     * of 872.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131231592;
    public static final int abc_action_bar_home_subtitle_description_format = 2131231593;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_search_hint = 2131231594;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    public static final int abc_toolbar_collapse_description = 2131231595;
    /**
     * The app_master entries have gaps too, 2131230827 here and 2131230829 for the next name, so
     * no id should be built by adding an offset.
     */
    public static final int app_master_app_detail_app_show_gprs = 2131230827;
    public static final int app_master_app_detail_app_show_wifi = 2131230829;
    public static final int app_master_permission_important_get_location = 2131230992;
    public static final int app_master_permission_important_get_location_title = 2131230993;
    public static final int app_master_permission_important_get_phone_number = 2131230994;
    public static final int app_master_permission_net = 2131231002;
    public static final int app_master_permission_performance_auto_boot = 2131231003;
    public static final int app_master_permission_performance_background_service = 2131231004;
    public static final int app_master_permission_performance_notification = 2131231005;
    public static final int app_master_permission_performance_wakeup_other_app = 2131231006;
    public static final int app_master_permission_sensitive_call_phone = 2131231008;
    public static final int app_master_permission_sensitive_read_call = 2131231009;
    public static final int app_master_permission_sensitive_read_contact = 2131231010;
    public static final int app_master_permission_sensitive_send_sms = 2131231011;
    public static final int app_master_permission_sensitive_sms_record = 2131231012;
    /**
     * app_name, at 2131231240, is an ordinary string id. Reading it yields text, and an id absent
     * from the installed resources makes getString throw Resources.NotFoundException.
     */
    public static final int app_name = 2131231240;
    public static final int status_bar_notification_info_overflow = 2131231598;
    /**
     * The time_ ids run from 2131231578 to 2131231584 but skip 2131231580 and 2131231583, so name
     * each one rather than stepping through the range.
     */
    public static final int time_day = 2131231578;
    public static final int time_hour = 2131231579;
    public static final int time_millisecond = 2131231581;
    public static final int time_minute = 2131231582;
    public static final int time_second = 2131231584;
}
