/*
 * Maps each color resource name to the int ID that Android resource lookups accept, so callers
 * write R$color.colorPrimary instead of a raw number. A caller passes one of these IDs to a
 * Context or Resources color lookup, which returns the color or color state list for the current
 * configuration. No field holds a color value itself. Every member is a public static final int
 * with a literal initializer, so the class has no state, no initialization order and no methods to
 * call.
 */
package com.gardatia.appmaster;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the default one
 * exists, but an instance would carry nothing: every member is static.
 */
public final class R$color {
    /**
     * Each field is a compile-time constant, so javac copies the literal into every class that
     * reads it rather than loading this class at run time. If a value here changes without
     * recompiling those callers, they keep the old number. For example, a read of this field
     * compiles to 0x7f0e00c5, which is 2131624133 in decimal.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0e00c5;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0e00c6;
    /**
     * This is the lowest value in the class: 0x7f0e0000, or 2131623936 in decimal. Every value
     * shares the 0x7f0e prefix, so only the low 16 bits tell the fields apart. From here up to
     * 0x7f0e00c4, the values rise by one down the alphabetical list of names. The eleven fields
     * valued 0x7f0e00c5 to 0x7f0e00cf fall outside that run, so sorting by name does not sort by
     * value.
     */
    public static final int abc_input_method_navigation_guard=0x7f0e0000;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0e00c7;
    public static final int abc_primary_text_disable_only_material_light=0x7f0e00c8;
    public static final int abc_primary_text_material_dark=0x7f0e00c9;
    public static final int abc_primary_text_material_light=0x7f0e00ca;
    /**
     * abc_search_url_text is 0x00cb in its low bits, while abc_search_url_text_normal on the next
     * line is 0x0001. Names that share a prefix are separate entries, and nearby names give no
     * hint of nearby IDs.
     */
    public static final int abc_search_url_text=0x7f0e00cb;
    public static final int abc_search_url_text_normal=0x7f0e0001;
    public static final int abc_search_url_text_pressed=0x7f0e0002;
    public static final int abc_search_url_text_selected=0x7f0e0003;
    public static final int abc_secondary_text_material_dark=0x7f0e00cc;
    public static final int abc_secondary_text_material_light=0x7f0e00cd;
    public static final int about_agreement_text_color=0x7f0e0004;
    public static final int about_text_color=0x7f0e0005;
    public static final int accent_material_dark=0x7f0e0006;
    public static final int accent_material_light=0x7f0e0007;
    public static final int activity_content_bg=0x7f0e0008;
    /**
     * Names are kept exactly as written. A lookup by name through Resources.getIdentifier, with
     * the type "color", must use the same spelling, "app_clean_tast_header_bg", to get 0x7f0e0009
     * back. Any other spelling returns 0.
     */
    public static final int app_clean_tast_header_bg=0x7f0e0009;
    public static final int app_clean_tast_header_text=0x7f0e000a;
    public static final int app_clean_tip_color=0x7f0e000b;
    public static final int app_detail_permission_tip_text_color=0x7f0e000c;
    public static final int app_master_close_menu_bkg_pressed=0x7f0e000d;
    /**
     * Like every field here, this is an ID, not a color. Passing it to Context.getColor or
     * Resources.getColor returns the resolved ARGB value. Passing an ID the resources table does
     * not hold, including 0, makes the lookup throw Resources.NotFoundException instead of
     * returning a default.
     */
    public static final int app_master_color_black=0x7f0e000e;
    public static final int app_master_color_white=0x7f0e000f;
    public static final int app_master_common_activity_bg=0x7f0e0010;
    public static final int app_master_common_listview_divider_color=0x7f0e0011;
    public static final int app_master_guide_01_tip_color=0x7f0e0012;
    public static final int app_master_guide_02_tip_color=0x7f0e0013;
    public static final int app_master_list_child_normal_background=0x7f0e0014;
    public static final int app_master_list_child_pressed_background=0x7f0e0015;
    public static final int app_master_list_pressed_background=0x7f0e0016;
    public static final int app_master_menu_bkg_normal=0x7f0e0017;
    public static final int app_master_menu_bkg_pressed=0x7f0e0018;
    public static final int app_master_permission_dialog_bg=0x7f0e0019;
    public static final int app_master_permission_dialog_btn_normal=0x7f0e001a;
    public static final int app_master_permission_dialog_btn_pressed=0x7f0e001b;
    public static final int app_master_permission_dialog_default_text_color=0x7f0e001c;
    public static final int app_master_permission_dialog_divider_color=0x7f0e001d;
    public static final int app_master_permission_dialog_high_text_color=0x7f0e001e;
    public static final int app_master_permission_dialog_ver_divider_color=0x7f0e001f;
    public static final int app_master_permission_manager_expand_listview_bg=0x7f0e0020;
    public static final int app_master_permission_manager_expand_listview_group_text_color=0x7f0e0021;
    public static final int app_master_permission_manager_expand_listview_item_des_color=0x7f0e0022;
    public static final int app_master_permission_manager_expand_listview_item_des_high_color=0x7f0e0023;
    public static final int app_master_permission_manager_expand_listview_item_divide_color=0x7f0e0024;
    public static final int app_master_permission_manager_expand_listview_item_title_color=0x7f0e0025;
    public static final int app_master_permission_purge_dialog_high_text_color=0x7f0e0026;
    public static final int app_master_purge_explain_main_content_color=0x7f0e0027;
    public static final int app_master_purge_explain_sub_content_color=0x7f0e0028;
    public static final int app_master_read_permissiion_expand_listview_group_divider_color=0x7f0e0029;
    public static final int app_master_read_permissiion_wash_white_dialog_des_color=0x7f0e002a;
    public static final int app_master_read_permissiion_wash_white_dialog_title_color=0x7f0e002b;
    public static final int app_master_simple_dialog_divider_color=0x7f0e002c;
    public static final int app_master_simple_dialog_title_color=0x7f0e002d;
    public static final int app_master_store_add_comment_bg_color=0x7f0e002e;
    public static final int app_master_store_add_comment_text_color=0x7f0e002f;
    public static final int app_master_store_comment_favor_selected_bg_color=0x7f0e0030;
    public static final int app_master_store_dark_text_color=0x7f0e0031;
    public static final int app_master_store_detail_progress_bg=0x7f0e0032;
    public static final int app_master_store_detail_progress_fg=0x7f0e0033;
    public static final int app_master_store_light_text_color=0x7f0e0034;
    public static final int app_master_store_pure_update_text=0x7f0e0035;
    public static final int app_master_store_task_manager_app_select_color=0x7f0e0036;
    public static final int app_master_store_task_manager_des_fail_color=0x7f0e0037;
    public static final int app_master_store_task_manager_des_normal_color=0x7f0e0038;
    public static final int app_master_store_task_manager_speed_color=0x7f0e0039;
    public static final int app_master_store_tilebar_bg_color=0x7f0e003a;
    public static final int app_master_store_txt_black_color=0x7f0e003b;
    public static final int app_master_store_txt_dark_color=0x7f0e003c;
    public static final int app_master_store_txt_low_dark_color=0x7f0e003d;
    public static final int app_master_store_txt_white_color=0x7f0e003e;
    public static final int app_master_store_white_text_color=0x7f0e003f;
    public static final int app_master_tilebar_bg_color=0x7f0e0040;
    public static final int app_master_title_bar_menu_item_selected_bkg_color=0x7f0e0041;
    public static final int app_master_titlebar_text_color=0x7f0e0042;
    public static final int app_master_toolbar_text_normal_color=0x7f0e0043;
    public static final int app_master_toolbar_text_selected_color=0x7f0e0044;
    public static final int app_store_color_black=0x7f0e0045;
    public static final int app_store_color_red=0x7f0e0046;
    public static final int app_store_download_btn_gray_normal=0x7f0e0047;
    public static final int app_store_download_btn_gray_pressed=0x7f0e0048;
    public static final int app_store_download_btn_pressed=0x7f0e0049;
    public static final int app_store_download_btn_progress=0x7f0e004a;
    public static final int app_store_download_btn_progress_disable=0x7f0e004b;
    public static final int app_store_download_btn_rotate=0x7f0e004c;
    public static final int app_store_group_title_tip=0x7f0e004d;
    public static final int app_store_tab_selected=0x7f0e004e;
    public static final int app_store_toolbar_text_selected_color=0x7f0e004f;
    public static final int app_store_topic_boost_split=0x7f0e0050;
    public static final int app_update_new_version_color=0x7f0e0051;
    /**
     * Each _dark and _light pair has two distinct IDs, here 0x0052 and 0x0053 in the low bits. The
     * lookup resolves one ID against the device configuration and never swaps one name for its
     * partner, so the caller picks which of the two to pass.
     */
    public static final int background_floating_material_dark=0x7f0e0052;
    public static final int background_floating_material_light=0x7f0e0053;
    public static final int background_material_dark=0x7f0e0054;
    public static final int background_material_light=0x7f0e0055;
    public static final int background_tab_pressed=0x7f0e0056;
    public static final int bright_foreground_disabled_material_dark=0x7f0e0057;
    public static final int bright_foreground_disabled_material_light=0x7f0e0058;
    public static final int bright_foreground_inverse_material_dark=0x7f0e0059;
    public static final int bright_foreground_inverse_material_light=0x7f0e005a;
    public static final int bright_foreground_material_dark=0x7f0e005b;
    public static final int bright_foreground_material_light=0x7f0e005c;
    public static final int button_material_dark=0x7f0e005d;
    public static final int button_material_light=0x7f0e005e;
    public static final int colorPrimary=0x7f0e005f;
    public static final int colorPrimaryDark=0x7f0e0060;
    public static final int dim_foreground_disabled_material_dark=0x7f0e0061;
    public static final int dim_foreground_disabled_material_light=0x7f0e0062;
    public static final int dim_foreground_material_dark=0x7f0e0063;
    public static final int dim_foreground_material_light=0x7f0e0064;
    public static final int divider_color=0x7f0e0065;
    public static final int group_title_count_bg=0x7f0e0066;
    public static final int group_title_count_text_color=0x7f0e0067;
    public static final int highlight_allow=0x7f0e0068;
    public static final int highlight_forbid=0x7f0e0069;
    public static final int highlight_prompt=0x7f0e006a;
    public static final int highlighted_text_material_dark=0x7f0e006b;
    public static final int highlighted_text_material_light=0x7f0e006c;
    public static final int hint_foreground_material_dark=0x7f0e006d;
    public static final int hint_foreground_material_light=0x7f0e006e;
    public static final int home_title_bar_bg_color=0x7f0e006f;
    public static final int hot_loc_tag_text_color=0x7f0e0070;
    public static final int icon_view_background=0x7f0e0071;
    public static final int link_text_material_dark=0x7f0e0072;
    public static final int link_text_material_light=0x7f0e0073;
    public static final int local_message_title_text=0x7f0e0074;
    /**
     * Code that tests for transparency must test the color the lookup returns. The ID 0x7f0e0075
     * is a nonzero int, so comparing it with 0 or with a transparent color int never matches.
     */
    public static final int local_message_transparent=0x7f0e0075;
    public static final int local_message_transparent_title=0x7f0e0076;
    public static final int material_blue_grey_800=0x7f0e0077;
    public static final int material_blue_grey_900=0x7f0e0078;
    public static final int material_blue_grey_950=0x7f0e0079;
    public static final int material_deep_teal_200=0x7f0e007a;
    public static final int material_deep_teal_500=0x7f0e007b;
    public static final int menu_item_nor=0x7f0e007c;
    public static final int menu_item_pressed=0x7f0e007d;
    public static final int monitoring_log_main_text_color=0x7f0e007e;
    public static final int monitoring_log_sub_text_color=0x7f0e007f;
    public static final int monitoring_sum_divider_color=0x7f0e0080;
    public static final int monitoring_sum_mem_reduce_color=0x7f0e0081;
    public static final int monitoring_sum_notif_control_color=0x7f0e0082;
    public static final int monitoring_sum_save_power_color=0x7f0e0083;
    public static final int monitoring_sum_today_color=0x7f0e0084;
    public static final int other_app_text_black=0x7f0e0085;
    public static final int other_app_text_green=0x7f0e0086;
    public static final int other_app_text_red=0x7f0e0087;
    public static final int other_app_text_yellow=0x7f0e0088;
    public static final int permission_app_detail_tip_bg=0x7f0e0089;
    public static final int permission_backup_tip_close_normal=0x7f0e008a;
    public static final int permission_backup_tip_close_selected=0x7f0e008b;
    public static final int permission_config_title=0x7f0e008c;
    public static final int permission_grid_name=0x7f0e008d;
    public static final int permission_grid_name_cur=0x7f0e008e;
    public static final int permission_list_header_text_color=0x7f0e008f;
    public static final int permission_purge_explain_bg=0x7f0e0090;
    public static final int permission_scan_page_bg_color=0x7f0e0091;
    public static final int permission_scan_page_bottom_btn_tv_color=0x7f0e0092;
    public static final int permission_scan_page_titlebar_btn_normal=0x7f0e0093;
    public static final int permission_scan_page_titlebar_btn_press=0x7f0e0094;
    public static final int permission_scan_page_titlebar_text_color=0x7f0e0095;
    /**
     * The _green variant is its own entry with its own ID, 0x0097, next to 0x0096. Changing the
     * color behind one name does not change the other, so callers that mean to show both must
     * reference both.
     */
    public static final int permission_unmonitored_tip_color=0x7f0e0096;
    public static final int permission_unmonitored_tip_color_green=0x7f0e0097;
    public static final int primary_dark_material_dark=0x7f0e0098;
    public static final int primary_dark_material_light=0x7f0e0099;
    public static final int primary_material_dark=0x7f0e009a;
    public static final int primary_material_light=0x7f0e009b;
    public static final int primary_text_default_material_dark=0x7f0e009c;
    public static final int primary_text_default_material_light=0x7f0e009d;
    public static final int primary_text_disabled_material_dark=0x7f0e009e;
    public static final int primary_text_disabled_material_light=0x7f0e009f;
    public static final int recommend_red=0x7f0e00a0;
    public static final int rippelColor=0x7f0e00a1;
    public static final int ripple_material_dark=0x7f0e00a2;
    public static final int ripple_material_light=0x7f0e00a3;
    public static final int secondary_text_default_material_dark=0x7f0e00a4;
    public static final int secondary_text_default_material_light=0x7f0e00a5;
    public static final int secondary_text_disabled_material_dark=0x7f0e00a6;
    public static final int secondary_text_disabled_material_light=0x7f0e00a7;
    public static final int store_drawer_manager_item_sel_color=0x7f0e00a8;
    /**
     * store_home_title_bar_tran_color (0x00a9) and store_home_titlebar_trans_color (0x00aa) differ
     * only in spelling, yet they are separate resources. The same holds for
     * store_titlebar_trans_color (0x00b4) and store_tran_color (0x00b5) below. Pick the exact
     * field the layout or code already uses.
     */
    public static final int store_home_title_bar_tran_color=0x7f0e00a9;
    public static final int store_home_titlebar_trans_color=0x7f0e00aa;
    public static final int store_left_drawer_bg_color_normal=0x7f0e00ab;
    public static final int store_left_drawer_bg_color_selected=0x7f0e00ac;
    public static final int store_left_drawer_divider_color=0x7f0e00ad;
    public static final int store_other_page_title_bar_bg_color=0x7f0e00ae;
    public static final int store_permission_top_area_normal=0x7f0e00af;
    public static final int store_permission_top_area_pressed=0x7f0e00b0;
    public static final int store_task_update_new_version_tv_color=0x7f0e00b1;
    public static final int store_title_bar_bg_color=0x7f0e00b2;
    public static final int store_title_bar_item_selected_color=0x7f0e00b3;
    public static final int store_titlebar_trans_color=0x7f0e00b4;
    public static final int store_tran_color=0x7f0e00b5;
    public static final int store_view_pager_bg_color=0x7f0e00b6;
    public static final int store_view_pager_divider_color=0x7f0e00b7;
    public static final int store_view_pager_tab_color=0x7f0e00b8;
    public static final int store_view_pager_title_normal_color=0x7f0e00b9;
    public static final int store_view_pager_title_sel_color=0x7f0e00ba;
    public static final int switch_thumb_disabled_material_dark=0x7f0e00bb;
    public static final int switch_thumb_disabled_material_light=0x7f0e00bc;
    /**
     * switch_thumb_material_dark and switch_thumb_material_light take 0x00ce and 0x00cf, the top
     * of the range. They sit after transparence in value but between the _disabled_ and _normal_
     * pairs in name, so code that assumes neighbouring names hold neighbouring IDs will go wrong
     * here.
     */
    public static final int switch_thumb_material_dark=0x7f0e00ce;
    public static final int switch_thumb_material_light=0x7f0e00cf;
    public static final int switch_thumb_normal_material_dark=0x7f0e00bd;
    public static final int switch_thumb_normal_material_light=0x7f0e00be;
    public static final int tab_active_text_color=0x7f0e00bf;
    public static final int tab_background_color=0x7f0e00c0;
    public static final int tab_divider_color=0x7f0e00c1;
    public static final int tab_inactive_text_color=0x7f0e00c2;
    public static final int tab_indicator_color=0x7f0e00c3;
    /**
     * transparence ends the rising alphabetical run at 0x7f0e00c4. If this ID is passed where a
     * color int is expected, for example to View.setBackgroundColor, the int is read as ARGB with
     * alpha 0x7f, close to half opaque, not transparent. Resolve it through a color lookup first.
     */
    public static final int transparence=0x7f0e00c4;
}
