/*
 * Maps 277 layout names to int values through public static final fields set from literals, with
 * no methods and no other state. The values run from 2130903040 to 2130903316 in declaration
 * order, each field exactly one above the field before it, so no two fields share a value. Because
 * each field is a compile-time constant, javac copies its number into every class that reads it,
 * and a changed number reaches a reader only after that reader is recompiled. That same property
 * lets any of these fields stand as a case label in a switch statement.
 */
package com.gardatia.appmaster;

/**
 * Final, so no subclass can add or hide entries, and with only static members callers read fields
 * through the class name without any instance. The fields are plain int, so the type system cannot
 * tell a value from this class apart from a menu or plurals value, or from any other int; the
 * compiler accepts any of them wherever an int is expected.
 */
public final class R$layout {
    /**
     * Lowest value and base of the run: any field's value equals 2130903040 plus the number of
     * fields declared above it. For example, abc_alert_dialog_material has nine fields above it,
     * so it holds 2130903040 + 9 = 2130903049.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    /**
     * First name after the abc_ block; 25 fields precede it, giving 2130903040 + 25 = 2130903065,
     * so the abc_ names fill 2130903040 through 2130903064 with no gap.
     */
    public static final int activity_app_details = 2130903065;
    public static final int activity_kill_processor = 2130903066;
    public static final int add_bg_white_list_fragment_layout = 2130903067;
    public static final int add_location_activity_layout = 2130903068;
    public static final int app_clean_update_fragment = 2130903069;
    /**
     * The _2 and _3 suffixes belong to the names only: these two fields hold 2130903070 and
     * 2130903071, offsets 30 and 31 from the base, not 2 and 3.
     */
    public static final int app_detail_activity_2 = 2130903070;
    public static final int app_detail_activity_3 = 2130903071;
    public static final int app_detail_adapter_layout = 2130903072;
    public static final int app_detail_monitoring_item = 2130903073;
    public static final int app_detail_top_pannel = 2130903074;
    /**
     * Opens the app_master_ run, which ends at
     * app_master_view_read_permission_fragment_list_bottom; those fields hold the contiguous
     * values 2130903075 to 2130903185, and 2130903185 - 2130903075 + 1 = 111 fields.
     */
    public static final int app_master_activity_access_guide = 2130903075;
    public static final int app_master_activity_add_one_tap = 2130903076;
    /**
     * The plain and _new all_software entries are separate adjacent constants, 2130903077 and
     * 2130903078; fragment_app_permissions and fragment_app_permissions_new pair the same way at
     * 2130903210 and 2130903211, so each of the two can be referenced on its own.
     */
    public static final int app_master_activity_all_software = 2130903077;
    public static final int app_master_activity_all_software_new = 2130903078;
    public static final int app_master_activity_app_clean_task = 2130903079;
    public static final int app_master_activity_app_detail = 2130903080;
    public static final int app_master_activity_app_wash_white_task = 2130903081;
    public static final int app_master_activity_check_result = 2130903082;
    public static final int app_master_activity_check_result_empty = 2130903083;
    public static final int app_master_activity_default_package_install_setting = 2130903084;
    public static final int app_master_activity_download_task_list = 2130903085;
    public static final int app_master_activity_guide = 2130903086;
    /**
     * The five numbered guide entries each hold 2130903086 plus their suffix n, for n from 1 to 5;
     * for example _03 holds 2130903089. Reordering these lines, or declaring another field between
     * them while keeping values one apart in line order, breaks that relation.
     */
    public static final int app_master_activity_guide_01 = 2130903087;
    public static final int app_master_activity_guide_02 = 2130903088;
    public static final int app_master_activity_guide_03 = 2130903089;
    public static final int app_master_activity_guide_04 = 2130903090;
    public static final int app_master_activity_guide_05 = 2130903091;
    public static final int app_master_activity_help_huawei = 2130903092;
    public static final int app_master_activity_help_miui = 2130903093;
    public static final int app_master_activity_home = 2130903094;
    public static final int app_master_activity_main = 2130903095;
    public static final int app_master_activity_monintor_record = 2130903096;
    public static final int app_master_activity_monintor_record_detail = 2130903097;
    public static final int app_master_activity_net_manager_list = 2130903098;
    public static final int app_master_activity_package_install = 2130903099;
    public static final int app_master_activity_permission_list = 2130903100;
    public static final int app_master_activity_protocol_layout = 2130903101;
    public static final int app_master_activity_read_permission_fragment_monitor = 2130903102;
    public static final int app_master_activity_read_permission_fragment_other = 2130903103;
    public static final int app_master_activity_read_permission_fragment_other2 = 2130903104;
    public static final int app_master_activity_read_permission_list = 2130903105;
    public static final int app_master_activity_splash = 2130903106;
    public static final int app_master_activity_traffic_over_flow = 2130903107;
    public static final int app_master_app_wash_white_task_listview_layout = 2130903108;
    public static final int app_master_backup = 2130903109;
    public static final int app_master_bg_setting_quit_mode = 2130903110;
    public static final int app_master_common_waiting_dialog_layout = 2130903111;
    public static final int app_master_dialog_net_batch_layout = 2130903112;
    public static final int app_master_download_notify_layout = 2130903113;
    public static final int app_master_fragment_app_monitor = 2130903114;
    public static final int app_master_fragment_permission_manager = 2130903115;
    public static final int app_master_installer_clean_activity_layout = 2130903116;
    public static final int app_master_installer_clean_notify_layout = 2130903117;
    public static final int app_master_layout_main_bottom_area = 2130903118;
    public static final int app_master_layout_main_page_top_area = 2130903119;
    public static final int app_master_list_item_app_detail_manager = 2130903120;
    public static final int app_master_list_item_app_monitor = 2130903121;
    public static final int app_master_list_item_app_monitor_top_bottom = 2130903122;
    public static final int app_master_list_item_app_other = 2130903123;
    public static final int app_master_list_item_app_other2 = 2130903124;
    public static final int app_master_list_item_app_other_footer = 2130903125;
    public static final int app_master_list_item_app_other_footer_top_bottom = 2130903126;
    public static final int app_master_list_item_app_other_top_bottom = 2130903127;
    public static final int app_master_list_item_app_other_top_bottom2 = 2130903128;
    public static final int app_master_list_item_download_task = 2130903129;
    public static final int app_master_list_item_monitor_record = 2130903130;
    public static final int app_master_list_item_monitor_record_1 = 2130903131;
    public static final int app_master_loc_permission_dialog_layout = 2130903132;
    public static final int app_master_monintor_record_detail_timeline_item = 2130903133;
    public static final int app_master_notification_prompt_window_layout = 2130903134;
    public static final int app_master_permission_batch_manager_dialog_layout = 2130903135;
    public static final int app_master_permission_dialog_layout = 2130903136;
    public static final int app_master_permission_manager_expand_listview_child_layout = 2130903137;
    public static final int app_master_permission_manager_expand_listview_group_layout = 2130903138;
    public static final int app_master_permission_manager_expand_listview_header_layout = 2130903139;
    public static final int app_master_prepare_app_dialog_layout = 2130903140;
    /**
     * The footer, header and layout entries of this group follow name order, so footer holds the
     * smallest of the three, 2130903141, and layout the largest, 2130903143.
     */
    public static final int app_master_pull_to_refresh_footer = 2130903141;
    public static final int app_master_pull_to_refresh_header = 2130903142;
    public static final int app_master_pull_to_refresh_layout = 2130903143;
    public static final int app_master_read_permission_expand_listview_child_layout = 2130903144;
    public static final int app_master_read_permission_expand_listview_group_layout = 2130903145;
    public static final int app_master_read_permission_expand_listview_group_layout_head = 2130903146;
    public static final int app_master_read_permission_expand_listview_monitor_child_layout = 2130903147;
    public static final int app_master_read_permission_expand_listview_monitor_child_layout_top_bottom = 2130903148;
    public static final int app_master_read_permission_wash_white_dialog_layout = 2130903149;
    /**
     * app_master_show_loading_layout, 2130903150, and store_show_loading_layout, 2130903308,
     * differ only in prefix yet lie 158 values apart, so the two names never share a number.
     */
    public static final int app_master_show_loading_layout = 2130903150;
    public static final int app_master_simple_dialog_layout = 2130903151;
    public static final int app_master_sort_dialog_layout = 2130903152;
    public static final int app_master_store_activity_detail = 2130903153;
    public static final int app_master_store_activity_screenshot_gallery = 2130903154;
    public static final int app_master_store_activity_search_hot_words = 2130903155;
    public static final int app_master_store_activity_setting_about = 2130903156;
    public static final int app_master_store_activity_setting_channel_config = 2130903157;
    public static final int app_master_store_activity_setting_feed_back = 2130903158;
    public static final int app_master_store_activity_task_manager = 2130903159;
    public static final int app_master_store_comments_item = 2130903160;
    public static final int app_master_store_fragment_task_manager_apk = 2130903161;
    public static final int app_master_store_fragment_task_manager_app = 2130903162;
    public static final int app_master_store_fragment_task_manager_task = 2130903163;
    public static final int app_master_store_home_title_layout = 2130903164;
    public static final int app_master_store_list_item_colored_divider = 2130903165;
    public static final int app_master_store_list_item_recommend = 2130903166;
    public static final int app_master_store_list_item_recommend_boost = 2130903167;
    public static final int app_master_store_list_item_recommend_item = 2130903168;
    public static final int app_master_store_list_item_recommend_ver = 2130903169;
    public static final int app_master_store_screenshots_item = 2130903170;
    public static final int app_master_store_screenshots_pager_fragment = 2130903171;
    public static final int app_master_store_screenshots_pager_indicator_layout = 2130903172;
    public static final int app_master_store_task_manager_expand_listview_child_layout = 2130903173;
    public static final int app_master_store_task_manager_expand_listview_group_layout = 2130903174;
    /**
     * Position, not name, fixes the number: this _footer field is declared before _head, so it
     * holds 2130903175 and _head holds 2130903176.
     */
    public static final int app_master_store_task_manager_expand_listview_group_layout_footer = 2130903175;
    public static final int app_master_store_task_manager_expand_listview_group_layout_head = 2130903176;
    public static final int app_master_store_task_manager_expand_listview_pop_menu = 2130903177;
    public static final int app_master_store_task_manager_list_item_apk = 2130903178;
    public static final int app_master_store_task_manager_list_item_task = 2130903179;
    public static final int app_master_store_titlebar_layout = 2130903180;
    public static final int app_master_store_topic_app_item = 2130903181;
    public static final int app_master_system_install_dialog_layout = 2130903182;
    public static final int app_master_title_bar_menu = 2130903183;
    /**
     * Four titlebar entries carry distinct values: app_master_store_titlebar_layout 2130903180,
     * this one 2130903184, permission_titlebar_layout 2130903264 and store_titlebar_layout
     * 2130903309.
     */
    public static final int app_master_titlebar_layout = 2130903184;
    public static final int app_master_view_read_permission_fragment_list_bottom = 2130903185;
    /**
     * Holds 2130903186, one past the end of the app_master_ run. Inserting or removing a field
     * anywhere above this line while keeping the one-step run shifts this value and every later
     * one by one, and each class holding inlined copies then has to be recompiled to carry the new
     * numbers.
     */
    public static final int app_store_activity_title_bar_more_menu = 2130903186;
    public static final int app_uninstall_list_item_layout = 2130903187;
    public static final int app_update_fragment = 2130903188;
    public static final int app_update_item_layout = 2130903189;
    public static final int app_update_list_fragment = 2130903190;
    public static final int app_update_list_ignored_header_layout = 2130903191;
    public static final int choose_device_type_activity = 2130903192;
    public static final int choose_location_activity_layout = 2130903193;
    public static final int customer_dialog = 2130903194;
    public static final int dev_list_item_layout = 2130903195;
    public static final int device_disguise_app_item = 2130903196;
    public static final int device_disguise_fragment = 2130903197;
    public static final int disguise_add_software = 2130903198;
    public static final int disguise_main_activity = 2130903199;
    public static final int download_progress_bar = 2130903200;
    public static final int download_progress_btn = 2130903201;
    public static final int empty_app_update_header_layout = 2130903202;
    public static final int expanded_apps_layout = 2130903203;
    public static final int filter_menu_item = 2130903204;
    public static final int filter_panel_layout = 2130903205;
    public static final int folded_apps_layout = 2130903206;
    public static final int fragment_app_details = 2130903207;
    public static final int fragment_app_introduce = 2130903208;
    public static final int fragment_app_monitoring_log = 2130903209;
    public static final int fragment_app_permissions = 2130903210;
    public static final int fragment_app_permissions_new = 2130903211;
    public static final int fragment_app_reports = 2130903212;
    /**
     * The two viewpager entries hold 2130903212 plus their suffix: 2130903213 for _01 and
     * 2130903214 for _02.
     */
    public static final int home_activity_bottom_layout_viewpager_01 = 2130903213;
    public static final int home_activity_bottom_layout_viewpager_02 = 2130903214;
    public static final int hot_loc_info = 2130903215;
    public static final int hot_loc_tag = 2130903216;
    public static final int infra_activity_error_message = 2130903217;
    public static final int kill_bg_white_list_app_item = 2130903218;
    public static final int kill_bg_white_list_fragment_layout = 2130903219;
    public static final int local_message_layout = 2130903220;
    public static final int location_disguise_fragment = 2130903221;
    public static final int major_update_notif_dialog_layout = 2130903222;
    public static final int monitored_categories_activity_layout = 2130903223;
    public static final int monitored_categories_fragment_layout = 2130903224;
    /**
     * Sits among the monitored_ entries instead of with the other notification_ names, yet still
     * takes the next value in line, 2130903225, one above monitored_categories_fragment_layout.
     * Numbers track line position: moving this line after notification_base and keeping the
     * one-step run would lower monitored_category_item, notif_permission_layout and
     * notification_base by one each and give this field 2130903228, leaving
     * notification_media_action unchanged at 2130903229.
     */
    public static final int notification_download = 2130903225;
    public static final int monitored_category_item = 2130903226;
    public static final int notif_permission_layout = 2130903227;
    public static final int notification_base = 2130903228;
    public static final int notification_media_action = 2130903229;
    public static final int notification_media_cancel_action = 2130903230;
    /**
     * big_media and big_media_narrow hold 2130903231 and 2130903232; together with the other
     * notification_ fields from notification_base down they fill 2130903228 to 2130903236.
     */
    public static final int notification_template_big_media = 2130903231;
    public static final int notification_template_big_media_narrow = 2130903232;
    public static final int notification_template_lines = 2130903233;
    public static final int notification_template_media = 2130903234;
    public static final int notification_template_part_chronometer = 2130903235;
    public static final int notification_template_part_time = 2130903236;
    public static final int notify_tip_window_layout = 2130903237;
    public static final int other_app_filter_menu = 2130903238;
    public static final int other_app_footer = 2130903239;
    public static final int other_apps_item_layout = 2130903240;
    public static final int permission_activity_batch_purge = 2130903241;
    public static final int permission_activity_cat_layout = 2130903242;
    public static final int permission_activity_config_layout = 2130903243;
    public static final int permission_activity_ignore_apps = 2130903244;
    public static final int permission_batch_purge_backup_tip_layout = 2130903245;
    public static final int permission_cat_page_list_item = 2130903246;
    public static final int permission_grid_item = 2130903247;
    public static final int permission_list_header_item_batch_purge = 2130903248;
    public static final int permission_list_header_item_batch_purge_top_bottom = 2130903249;
    public static final int permission_list_header_tip = 2130903250;
    public static final int permission_list_item_batch_purge = 2130903251;
    public static final int permission_list_item_scan_batch_purge = 2130903252;
    public static final int permission_list_item_scan_batch_purge_top_bottom = 2130903253;
    public static final int permission_manager_activity_bg_setting = 2130903254;
    public static final int permission_manager_activity_setting = 2130903255;
    public static final int permission_net_titlebar_layout = 2130903256;
    public static final int permission_purge_explain_layout = 2130903257;
    public static final int permission_purge_install_fail_dialog_layout = 2130903258;
    public static final int permission_scan_batch_purge = 2130903259;
    public static final int permission_scan_progress_layout = 2130903260;
    public static final int permission_scan_progress_list_item = 2130903261;
    public static final int permission_scan_result_show_layout = 2130903262;
    public static final int permission_speedup_backstage = 2130903263;
    public static final int permission_titlebar_layout = 2130903264;
    public static final int permission_uu_upgrade_activity = 2130903265;
    public static final int permission_uu_upgrade_list_item = 2130903266;
    public static final int pick_loc_view_layout = 2130903267;
    public static final int pick_loc_win_layout = 2130903268;
    public static final int privacy_permissions_activity = 2130903269;
    public static final int public_guide_check_grid_layout = 2130903270;
    public static final int purge_explain_layout = 2130903271;
    public static final int row_app_report = 2130903272;
    /**
     * row_permission_a_f and row_permission_a_p_f differ by one inner segment and hold adjacent
     * values, 2130903273 and 2130903274, so a slip between them still compiles and simply yields
     * the neighbouring number.
     */
    public static final int row_permission_a_f = 2130903273;
    public static final int row_permission_a_p_f = 2130903274;
    public static final int select_dialog_item_material = 2130903275;
    public static final int select_dialog_multichoice_material = 2130903276;
    public static final int select_dialog_singlechoice_material = 2130903277;
    /**
     * The store_ run, from here to store_titlebar_layout, holds the 32 contiguous values
     * 2130903278 through 2130903309.
     */
    public static final int store_activity_app_manager_layout = 2130903278;
    public static final int store_activity_cat_content_layout = 2130903279;
    public static final int store_activity_cat_hot_words = 2130903280;
    public static final int store_activity_cat_layout = 2130903281;
    public static final int store_activity_drawer_manager_layout = 2130903282;
    public static final int store_activity_game_manager_layout = 2130903283;
    public static final int store_activity_layout = 2130903284;
    public static final int store_activity_manager_task_layout = 2130903285;
    public static final int store_activity_manager_uninstall_layout = 2130903286;
    public static final int store_activity_manager_update_layout = 2130903287;
    public static final int store_activity_manager_update_layout2 = 2130903288;
    public static final int store_activity_permission_manager_layout = 2130903289;
    public static final int store_activity_rank_manager_layout = 2130903290;
    public static final int store_activity_search_layout = 2130903291;
    public static final int store_activity_show_all_layout = 2130903292;
    public static final int store_app_fragment_layout = 2130903293;
    /**
     * This _en field holds 2130903294, one above store_app_fragment_layout;
     * store_game_fragment_layout_en likewise sits one above its plain name, at 2130903301.
     */
    public static final int store_app_fragment_layout_en = 2130903294;
    public static final int store_boutique_fragment_layout = 2130903295;
    public static final int store_drawer_layout = 2130903296;
    public static final int store_drawer_manager_textimage_item = 2130903297;
    public static final int store_game_cat_fragment = 2130903298;
    public static final int store_game_cat_gridview_item = 2130903299;
    public static final int store_game_fragment_layout = 2130903300;
    public static final int store_game_fragment_layout_en = 2130903301;
    public static final int store_game_rank_fragment_layout = 2130903302;
    public static final int store_gridview_item_textimage_item = 2130903303;
    public static final int store_home_title_bar_cat_layout = 2130903304;
    public static final int store_indicator_layout = 2130903305;
    public static final int store_list_item_rank = 2130903306;
    public static final int store_permission_layout = 2130903307;
    public static final int store_show_loading_layout = 2130903308;
    public static final int store_titlebar_layout = 2130903309;
    public static final int support_simple_spinner_dropdown_item = 2130903310;
    public static final int supported_location_list_item_des_layout = 2130903311;
    public static final int supported_location_list_item_layout = 2130903312;
    public static final int toolbar = 2130903313;
    public static final int unmonitored_apps_layout = 2130903314;
    public static final int unmornitored_app_update_header_layout = 2130903315;
    /**
     * Last and highest value: 276 fields precede it, so 2130903040 + 276 = 2130903316, which
     * matches 277 fields with no gap or repeat. The whole range lies below 2131034112, the lowest
     * value in the menu, plurals, raw and xml classes, and 16580331 below Integer.MAX_VALUE,
     * leaving room for that many more one-step entries before an int overflows.
     */
    public static final int user_permission_config_title_bar_menu = 2130903316;
}
