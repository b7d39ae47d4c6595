/*
 * Maps each dimension resource name to the integer ID that the Android resource system uses to
 * find it, so layouts and code can refer to sizes, margins, paddings and text sizes without
 * hard-coding measurements. The class has no methods and no mutable state. Every field is a
 * compile-time constant, so javac copies its value into each class that reads it, and those
 * classes must be rebuilt whenever an ID here changes. Callers pass a field to lookups such as
 * Resources.getDimension or getDimensionPixelSize, which resolve it against the current
 * configuration to an actual measurement in pixels.
 */
package com.gardatia.appmaster;

/**
 * Auto generated
 * 
 */
public final class R$dimen {
	/**
	 * An ID packs three parts: the top byte 0x7f marks the app's own package, the next byte 0x07
	 * is the type shared by the entries in this class, and the low 16 bits are the entry index,
	 * here 0x0010, which is 16. The int is only a key; the width itself lives in the packaged
	 * resource table and can differ per screen configuration.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070010;
	/**
	 * Entry indices do not follow the alphabetical order of the names: this field is entry 4 while
	 * the line above is entry 16, so an ID can never be derived from its neighbours and must
	 * always be read from the field.
	 */
	public static final int abc_action_bar_default_height_material = 0x7f070004;
	public static final int abc_action_bar_default_padding_material = 0x7f070005;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070018;
	public static final int abc_action_bar_navigation_padding_start_material = 0x7f070011;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f070012;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f070019;
	public static final int abc_action_bar_progress_bar_size = 0x7f070006;
	public static final int abc_action_bar_stacked_max_height = 0x7f07001a;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f07001b;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001c;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07001d;
	public static final int abc_action_button_min_height_material = 0x7f07001e;
	public static final int abc_action_button_min_width_material = 0x7f07001f;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070020;
	/**
	 * Another low index, entry 2, placed among names that otherwise carry indices from 0x0004
	 * upward; only the full constant identifies the entry.
	 */
	public static final int abc_alert_dialog_button_bar_height = 0x7f070002;
	public static final int abc_button_inset_horizontal_material = 0x7f070021;
	public static final int abc_button_inset_vertical_material = 0x7f070022;
	public static final int abc_button_padding_horizontal_material = 0x7f070023;
	public static final int abc_button_padding_vertical_material = 0x7f070024;
	/**
	 * Mixed-case parts such as prefDialogWidth are kept exactly as in the resource name, and a
	 * lookup by name through Resources.getIdentifier must use that same spelling and case to reach
	 * this ID.
	 */
	public static final int abc_config_prefDialogWidth = 0x7f070009;
	public static final int abc_control_corner_material = 0x7f070025;
	public static final int abc_control_inset_material = 0x7f070026;
	public static final int abc_control_padding_material = 0x7f070027;
	public static final int abc_dialog_list_padding_vertical_material = 0x7f070028;
	public static final int abc_dialog_min_width_major = 0x7f070029;
	public static final int abc_dialog_min_width_minor = 0x7f07002a;
	public static final int abc_dialog_padding_material = 0x7f07002b;
	public static final int abc_dialog_padding_top_material = 0x7f07002c;
	public static final int abc_disabled_alpha_material_dark = 0x7f07002d;
	public static final int abc_disabled_alpha_material_light = 0x7f07002e;
	public static final int abc_dropdownitem_icon_width = 0x7f07002f;
	public static final int abc_dropdownitem_text_padding_left = 0x7f070030;
	public static final int abc_dropdownitem_text_padding_right = 0x7f070031;
	public static final int abc_edit_text_inset_bottom_material = 0x7f070032;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f070033;
	public static final int abc_edit_text_inset_top_material = 0x7f070034;
	/**
	 * Although it names a z value, this is still a dimension entry: getDimension converts it to
	 * pixels like any other size, so a value read through this ID is already in pixels.
	 */
	public static final int abc_floating_window_z = 0x7f070035;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070036;
	public static final int abc_panel_menu_list_width = 0x7f070037;
	public static final int abc_search_view_preferred_width = 0x7f070038;
	public static final int abc_search_view_text_min_width = 0x7f07000a;
	public static final int abc_switch_padding = 0x7f070013;
	/**
	 * Text sizes are dimension entries as well; getDimension returns them already scaled to
	 * pixels, so passing the result to TextView.setTextSize needs the overload that takes
	 * TypedValue.COMPLEX_UNIT_PX, because the single-argument form reads its argument as sp and
	 * would scale it a second time.
	 */
	public static final int abc_text_size_body_1_material = 0x7f070039;
	public static final int abc_text_size_body_2_material = 0x7f07003a;
	public static final int abc_text_size_button_material = 0x7f07003b;
	public static final int abc_text_size_caption_material = 0x7f07003c;
	public static final int abc_text_size_display_1_material = 0x7f07003d;
	public static final int abc_text_size_display_2_material = 0x7f07003e;
	public static final int abc_text_size_display_3_material = 0x7f07003f;
	public static final int abc_text_size_display_4_material = 0x7f070040;
	public static final int abc_text_size_headline_material = 0x7f070041;
	public static final int abc_text_size_large_material = 0x7f070042;
	public static final int abc_text_size_medium_material = 0x7f070043;
	public static final int abc_text_size_menu_material = 0x7f070044;
	public static final int abc_text_size_small_material = 0x7f070045;
	public static final int abc_text_size_subhead_material = 0x7f070046;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f070007;
	public static final int abc_text_size_title_material = 0x7f070047;
	public static final int abc_text_size_title_material_toolbar = 0x7f070008;
	/**
	 * From here on the names drop the abc_ prefix used above; both groups share the type byte 0x07
	 * and one index space, so two different names never collide on an ID within this class.
	 */
	public static final int app_detail_button_width = 0x7f070048;
	public static final int app_detail_download_button_corner = 0x7f070049;
	public static final int app_master_app_clean_app_des_margin = 0x7f07004a;
	public static final int app_master_app_clean_app_icon_margin = 0x7f07004b;
	public static final int app_master_app_clean_app_icon_size = 0x7f07004c;
	public static final int app_master_app_clean_app_logo_margin_top = 0x7f07004d;
	public static final int app_master_app_clean_app_name_margin = 0x7f07004e;
	public static final int app_master_app_clean_app_progress_margin_top = 0x7f07004f;
	public static final int app_master_app_clean_app_progressbar_height = 0x7f070050;
	public static final int app_master_app_clean_app_progressbar_margin_left = 0x7f070051;
	public static final int app_master_app_clean_app_progressbar_margin_right = 0x7f070052;
	public static final int app_master_app_clean_app_step_tip_margin = 0x7f070053;
	public static final int app_master_app_clean_bg_height = 0x7f070054;
	public static final int app_master_app_wash_white_item_app_icon_size = 0x7f070055;
	public static final int app_master_app_wash_white_toolbar_height = 0x7f070056;
	public static final int app_master_app_wash_white_toolbar_item_height = 0x7f070057;
	public static final int app_master_app_wash_white_toolbar_item_margin_left = 0x7f070058;
	public static final int app_master_app_wash_white_toolbar_item_width = 0x7f070059;
	public static final int app_master_click_to_refresh_btn_size = 0x7f07005a;
	public static final int app_master_common_activity_btn_bottom_height = 0x7f07005b;
	public static final int app_master_common_activity_padding = 0x7f07005c;
	public static final int app_master_common_activity_padding_bottom = 0x7f07005d;
	/**
	 * getDimensionPixelSize rounds the scaled value to whole pixels and returns at least 1 for a
	 * non-zero size, while getDimensionPixelOffset truncates; choose the call by whether the value
	 * is a size such as this icon or an offset such as a margin.
	 */
	public static final int app_master_common_listview_icon_size = 0x7f07005e;
	public static final int app_master_common_listview_item_height = 0x7f07005f;
	public static final int app_master_common_listview_item_padding_left_right = 0x7f070060;
	public static final int app_master_common_listview_item_padding_top_bottom = 0x7f070061;
	public static final int app_master_common_listview_item_tv_margin_right = 0x7f070062;
	/**
	 * The trailing number is part of the name only; the resolved size comes from the resource
	 * table, and nothing in this class ties it to that number.
	 */
	public static final int app_master_common_text_size_12 = 0x7f070063;
	public static final int app_master_common_text_size_14 = 0x7f070064;
	public static final int app_master_common_text_size_16 = 0x7f070065;
	public static final int app_master_common_text_size_18 = 0x7f070066;
	public static final int app_master_common_text_size_20 = 0x7f070067;
	public static final int app_master_divider_width = 0x7f070068;
	public static final int app_master_drawer_manager_item_flag_size = 0x7f070069;
	public static final int app_master_expand_listview_child_item_height = 0x7f07006a;
	public static final int app_master_expand_listview_group_item_divider_padding_left = 0x7f07006b;
	public static final int app_master_expand_listview_group_item_divider_padding_right = 0x7f07006c;
	public static final int app_master_expand_listview_group_item_height = 0x7f07006d;
	public static final int app_master_expand_listview_group_item_padding = 0x7f07006e;
	public static final int app_master_expand_listview_group_item_padding_bottom = 0x7f07006f;
	/**
	 * Names are used exactly as they are spelled; code that refers to any other spelling will not
	 * compile against this class.
	 */
	public static final int app_master_expand_listview_gruop_item_magin = 0x7f070070;
	public static final int app_master_expand_listview_gruop_text_magin_left = 0x7f070071;
	public static final int app_master_fragment_tab_height = 0x7f070072;
	public static final int app_master_fragment_tab_line_height = 0x7f070073;
	public static final int app_master_fragment_tab_select_line_height = 0x7f070074;
	public static final int app_master_fragment_tab_separate_margin = 0x7f070075;
	public static final int app_master_guide_agree_tv_margin_bottom = 0x7f070076;
	public static final int app_master_guide_bottom_icon_margin_bottom = 0x7f070077;
	public static final int app_master_guide_check_result_app_icon_margin = 0x7f070078;
	public static final int app_master_guide_check_result_app_icon_margin_top = 0x7f070079;
	public static final int app_master_guide_check_result_app_icon_size = 0x7f07007a;
	public static final int app_master_guide_check_result_empty_margin_top = 0x7f07007b;
	public static final int app_master_guide_check_result_margin_left = 0x7f07007c;
	public static final int app_master_guide_check_result_margin_top = 0x7f07007d;
	public static final int app_master_guide_check_result_small_tip = 0x7f07007e;
	public static final int app_master_guide_check_result_tip = 0x7f07007f;
	public static final int app_master_guide_check_result_total_tv = 0x7f070080;
	public static final int app_master_guide_check_result_tv_margin_top = 0x7f070081;
	public static final int app_master_guide_dot_mrgin_bottom = 0x7f070082;
	public static final int app_master_guide_dot_padding = 0x7f070083;
	public static final int app_master_guide_enter_home_btn_height = 0x7f070084;
	public static final int app_master_guide_enter_home_btn_width = 0x7f070085;
	public static final int app_master_guide_icon_margin_bottom = 0x7f070086;
	public static final int app_master_guide_margin_left = 0x7f070087;
	public static final int app_master_guide_tv_margin_bottom = 0x7f070088;
	public static final int app_master_main_bottom_area_grid_margin = 0x7f070089;
	public static final int app_master_main_bottom_area_record_height = 0x7f07008a;
	public static final int app_master_main_bottom_area_record_line_margin = 0x7f07008b;
	public static final int app_master_main_bottom_area_record_tv_margin = 0x7f07008c;
	public static final int app_master_main_page_red_pointor_size = 0x7f07008d;
	public static final int app_master_main_top_area_btn_margin = 0x7f07008e;
	public static final int app_master_main_top_area_margin = 0x7f07008f;
	public static final int app_master_open_window_btn_height = 0x7f070090;
	public static final int app_master_open_window_btn_width = 0x7f070091;
	public static final int app_master_permission_dialog_app_icon_size = 0x7f070092;
	public static final int app_master_permission_dialog_divider_height = 0x7f070093;
	public static final int app_master_permission_dialog_padding = 0x7f070094;
	public static final int app_master_permission_dialog_title_height = 0x7f070095;
	public static final int app_master_permission_dialog_title_icon_size = 0x7f070096;
	public static final int app_master_permission_dialog_width = 0x7f070097;
	public static final int app_master_pull_to_refresh_footer_height = 0x7f070098;
	public static final int app_master_pull_to_refresh_footer_padding = 0x7f070099;
	public static final int app_master_pull_to_refresh_header_height = 0x7f07009a;
	public static final int app_master_purge_guide_item_margin_left = 0x7f07009b;
	public static final int app_master_purge_guide_item_margin_top = 0x7f07009c;
	public static final int app_master_read_permission_expand_listview_group_footer_height = 0x7f07009d;
	public static final int app_master_read_permission_expand_listview_group_height = 0x7f07009e;
	public static final int app_master_read_permission_expand_listview_group_text_margin_left = 0x7f07009f;
	public static final int app_master_read_permission_other_app_wash_btn_height = 0x7f0700a0;
	public static final int app_master_read_permission_other_app_wash_btn_root_width = 0x7f0700a1;
	public static final int app_master_read_permission_other_app_wash_btn_width = 0x7f0700a2;
	/**
	 * A height read with getDimensionPixelSize can go straight into LayoutParams, which take whole
	 * pixels; values declared in dp are scaled by the display density during that lookup.
	 */
	public static final int app_master_simple_dialog_backup_button_height = 0x7f0700a3;
	public static final int app_master_simple_dialog_checkbox_margin_top = 0x7f0700a4;
	public static final int app_master_simple_dialog_checkbox_tv_margin_left = 0x7f0700a5;
	public static final int app_master_simple_dialog_content_margin_left = 0x7f0700a6;
	public static final int app_master_simple_dialog_content_margin_top = 0x7f0700a7;
	public static final int app_master_simple_dialog_divide_margin_top = 0x7f0700a8;
	public static final int app_master_simple_dialog_submit_height = 0x7f0700a9;
	public static final int app_master_simple_dialog_title_margin_left = 0x7f0700aa;
	public static final int app_master_simple_dialog_title_margin_top = 0x7f0700ab;
	public static final int app_master_store_activity_bottom_menu_btn_height = 0x7f0700ac;
	public static final int app_master_store_activity_bottom_menu_btn_width = 0x7f0700ad;
	public static final int app_master_store_activity_bottom_menu_height = 0x7f0700ae;
	public static final int app_master_store_activity_padding = 0x7f0700af;
	public static final int app_master_store_cat_hot_words_layout_height = 0x7f0700b0;
	public static final int app_master_store_detail_add_comment_height = 0x7f0700b1;
	public static final int app_master_store_detail_add_comment_width = 0x7f0700b2;
	public static final int app_master_store_detail_comment_content_height = 0x7f0700b3;
	public static final int app_master_store_detail_label_text_size = 0x7f0700b4;
	public static final int app_master_store_detail_meta_text_size = 0x7f0700b5;
	public static final int app_master_store_detail_screenshot_container_height = 0x7f0700b6;
	public static final int app_master_store_detail_text_size_12 = 0x7f0700b7;
	public static final int app_master_store_detail_text_size_14 = 0x7f0700b8;
	public static final int app_master_store_detail_text_size_15 = 0x7f0700b9;
	public static final int app_master_store_download_button_corner = 0x7f0700ba;
	public static final int app_master_store_download_button_height = 0x7f0700bb;
	/**
	 * This is entry 0x0000, the lowest index of the type, although its name sorts far down the
	 * list. The full value 0x7f070000 is still a valid, non-zero ID; Android reserves 0 alone to
	 * mean no resource, so no check against 0 rejects this field.
	 */
	public static final int app_master_store_download_button_textsize = 0x7f070000;
	public static final int app_master_store_download_button_width = 0x7f0700bc;
	public static final int app_master_store_expand_listview_item_btn_height = 0x7f0700bd;
	public static final int app_master_store_expand_listview_item_btn_width = 0x7f0700be;
	public static final int app_master_store_framework_tab_text_size = 0x7f0700bf;
	public static final int app_master_store_home_cat_icon_size = 0x7f0700c0;
	public static final int app_master_store_home_header_height = 0x7f0700c1;
	public static final int app_master_store_home_search_height = 0x7f0700c2;
	public static final int app_master_store_home_title_bar_height = 0x7f0700c3;
	public static final int app_master_store_icon_size = 0x7f0700c4;
	public static final int app_master_store_large_download_button_corner = 0x7f0700c5;
	public static final int app_master_store_list_item_app_icon_size_normal = 0x7f0700c6;
	public static final int app_master_store_list_item_large_install_btn_height = 0x7f0700c7;
	public static final int app_master_store_list_item_rank_height = 0x7f0700c8;
	public static final int app_master_store_list_item_recommend_app_icon_size = 0x7f0700c9;
	public static final int app_master_store_list_item_recommend_install_btn_height = 0x7f0700ca;
	public static final int app_master_store_list_item_recommend_ver_app_icon_size = 0x7f0700cb;
	public static final int app_master_store_list_item_recommend_ver_install_btn_height = 0x7f0700cc;
	public static final int app_master_store_list_item_topic_app_icon_size = 0x7f0700cd;
	public static final int app_master_store_list_item_topic_recommend_app_icon_size = 0x7f0700ce;
	/**
	 * These margins sort as strings, so 100 follows 10 and 3 follows 24; their IDs rise in that
	 * same string order, from 0xcf for margin_10 to 0xe1 for margin_84, not by the number in the
	 * name.
	 */
	public static final int app_master_store_margin_10 = 0x7f0700cf;
	public static final int app_master_store_margin_100 = 0x7f0700d0;
	public static final int app_master_store_margin_12 = 0x7f0700d1;
	public static final int app_master_store_margin_15 = 0x7f0700d2;
	public static final int app_master_store_margin_16 = 0x7f0700d3;
	public static final int app_master_store_margin_20 = 0x7f0700d4;
	public static final int app_master_store_margin_24 = 0x7f0700d5;
	public static final int app_master_store_margin_3 = 0x7f0700d6;
	public static final int app_master_store_margin_30 = 0x7f0700d7;
	public static final int app_master_store_margin_35 = 0x7f0700d8;
	public static final int app_master_store_margin_4 = 0x7f0700d9;
	public static final int app_master_store_margin_5 = 0x7f0700da;
	public static final int app_master_store_margin_50 = 0x7f0700db;
	public static final int app_master_store_margin_6 = 0x7f0700dc;
	public static final int app_master_store_margin_70 = 0x7f0700dd;
	public static final int app_master_store_margin_74 = 0x7f0700de;
	public static final int app_master_store_margin_8 = 0x7f0700df;
	public static final int app_master_store_margin_80 = 0x7f0700e0;
	public static final int app_master_store_margin_84 = 0x7f0700e1;
	public static final int app_master_store_setting_about_item_height = 0x7f0700e2;
	public static final int app_master_store_setting_item_height = 0x7f0700e3;
	public static final int app_master_store_setting_item_height_large = 0x7f0700e4;
	/**
	 * Its index is 0x0015, which is 21, and the titlebar width two lines down is 0x0016, which is
	 * 22, although the entries around them sit near 0xe4 to 0xe6.
	 */
	public static final int app_master_title_bar_menu_min_width = 0x7f070015;
	public static final int app_master_titlebar_height = 0x7f0700e5;
	public static final int app_master_titlebar_loc_dev_width = 0x7f070016;
	public static final int app_master_titlebar_logo_margin_left = 0x7f0700e6;
	public static final int app_master_titlebar_logo_margin_right = 0x7f0700e7;
	public static final int app_master_titlebar_record_margin_right = 0x7f0700e8;
	public static final int app_master_toolbar_divider_height = 0x7f0700e9;
	public static final int app_master_toolbar_height = 0x7f0700ea;
	public static final int app_master_toolbar_ver_divider_height = 0x7f0700eb;
	public static final int auto_installer_ok_btn_height = 0x7f0700ec;
	/**
	 * These four dialog entries hold the low indices 0x000b to 0x000e, which are 11 to 14, apart
	 * from the 0xed range of the names near them.
	 */
	public static final int dialog_fixed_height_major = 0x7f07000b;
	public static final int dialog_fixed_height_minor = 0x7f07000c;
	public static final int dialog_fixed_width_major = 0x7f07000d;
	public static final int dialog_fixed_width_minor = 0x7f07000e;
	/**
	 * A separate entry from abc_disabled_alpha_material_dark above: the indices differ, 0xed
	 * against 0x2d, so using one name in place of the other fetches a different resource.
	 */
	public static final int disabled_alpha_material_dark = 0x7f0700ed;
	public static final int disabled_alpha_material_light = 0x7f0700ee;
	public static final int empty_margin_parent_bottom = 0x7f0700ef;
	public static final int home_seek_circle_margin = 0x7f0700f0;
	public static final int hot_loc_menu_height = 0x7f0700f1;
	public static final int hot_loc_tag_padding_hor = 0x7f0700f2;
	public static final int hot_loc_tag_padding_ver = 0x7f0700f3;
	public static final int hot_loc_tag_text_size = 0x7f0700f4;
	/**
	 * The horizontal and vertical margins are not neighbours in ID order: this one is entry
	 * 0x0014, which is 20, while the vertical one is 0x00f5, which is 245.
	 */
	public static final int infra_activity_horizontal_margin = 0x7f070014;
	public static final int infra_activity_vertical_margin = 0x7f0700f5;
	public static final int local_message_box_title_height = 0x7f0700f6;
	public static final int local_message_content_text_size = 0x7f0700f7;
	public static final int local_message_title_text_size = 0x7f0700f8;
	public static final int mm_up_arrow_margin = 0x7f0700f9;
	public static final int monitoring_log_item_main_text_size = 0x7f0700fa;
	public static final int monitoring_log_item_padding_left_right = 0x7f0700fb;
	public static final int monitoring_log_item_padding_top_bottom = 0x7f0700fc;
	public static final int monitoring_log_item_sub_text_size = 0x7f0700fd;
	public static final int monitoring_log_list_margin_left = 0x7f0700fe;
	public static final int monitoring_sum_item_margin_label = 0x7f0700ff;
	public static final int monitoring_sum_item_padding_left = 0x7f070100;
	public static final int monitoring_sum_item_padding_right = 0x7f070101;
	public static final int monitoring_sum_item_padding_top_bottom = 0x7f070102;
	public static final int monitoring_sum_item_text_size = 0x7f070103;
	/**
	 * Entry 1 of the type, the second-lowest index, even though its name sorts late among the
	 * fields.
	 */
	public static final int no_app_logo_width = 0x7f070001;
	public static final int notification_large_icon_height = 0x7f070104;
	public static final int notification_large_icon_width = 0x7f070105;
	public static final int notification_subtext_size = 0x7f070106;
	public static final int other_app_empty_logo_margin_top = 0x7f070107;
	public static final int permission_app_detail_desc_margin_bottom = 0x7f070108;
	public static final int permission_app_detail_icon_margin_top = 0x7f070109;
	public static final int permission_app_detail_intro_margin_bottom = 0x7f07010a;
	public static final int permission_app_detail_name_margin_top = 0x7f07010b;
	public static final int permission_app_detail_tip_height = 0x7f07010c;
	public static final int permission_app_detail_tip_left_margin = 0x7f07010d;
	public static final int permission_app_divider_margin = 0x7f07010e;
	public static final int permission_batch_purge_backup_tip_height = 0x7f07010f;
	public static final int permission_batch_purge_page_margin_left = 0x7f070110;
	public static final int permission_batch_purge_page_tip_bg_height = 0x7f070111;
	public static final int permission_list_header_text_size = 0x7f070112;
	public static final int permission_monit_page_attempt_clear_btn_height = 0x7f070113;
	public static final int permission_monit_page_attempt_clear_btn_margin_bottom = 0x7f070114;
	public static final int permission_purge_done_page_top_area_btn_width = 0x7f070115;
	public static final int permission_purge_done_page_top_area_logo_margin_top = 0x7f070116;
	public static final int permission_purge_tip_page_top_area_btn_height = 0x7f070117;
	public static final int permission_purge_tip_page_top_area_btn_margin_bottom = 0x7f070118;
	public static final int permission_purge_tip_page_top_area_btn_width = 0x7f070119;
	public static final int permission_purge_tip_page_top_area_height = 0x7f07011a;
	public static final int permission_purge_tip_page_top_area_logo_margin_bottom = 0x7f07011b;
	public static final int permission_purge_tip_page_top_area_logo_margin_top = 0x7f07011c;
	public static final int permission_purge_tip_page_top_area_tip_tv_margin = 0x7f07011d;
	public static final int permission_scan_page_bottom_btn_margin = 0x7f07011e;
	public static final int permission_scan_page_bottom_btn_text_margin = 0x7f07011f;
	public static final int permission_scan_page_scan_text_margin_left = 0x7f070120;
	public static final int permission_scan_page_title_bar_height = 0x7f070121;
	public static final int permission_scan_page_title_bar_logo_margin_left = 0x7f070122;
	public static final int permission_scan_progress_list_height = 0x7f070123;
	public static final int permission_scan_progress_list_item_img_size = 0x7f070124;
	public static final int permission_scan_progress_list_margin = 0x7f070125;
	public static final int permission_scan_progress_list_margin_right = 0x7f070126;
	public static final int permission_scan_result_list_item_height = 0x7f070127;
	/**
	 * Entry 3 of the type, which completes the low indices 0 to 3 spread across unrelated names in
	 * this class.
	 */
	public static final int permission_scan_result_list_item_runtime_width = 0x7f070003;
	public static final int public_guide_layout_margin_large = 0x7f070128;
	public static final int public_guide_layout_margin_small = 0x7f070129;
	public static final int public_splash_page_bottom_area_bottom_margin = 0x7f07012a;
	public static final int purge_explain_main_content_text_size = 0x7f07012b;
	public static final int purge_explain_sub_content_text_size = 0x7f07012c;
	public static final int purge_explain_title_text_size = 0x7f07012d;
	/**
	 * Field names copy the resource names exactly, camel case included, so these two use camel
	 * case while most others use underscores; code must write rippleRadius and rippleStrokeWidth
	 * as they are.
	 */
	public static final int rippleRadius = 0x7f07012e;
	public static final int rippleStrokeWidth = 0x7f07012f;
	public static final int store_app_list_end_layout_height = 0x7f070130;
	/**
	 * Low indices again: this entry is 0x000f, which is 15, and the text size on the next line is
	 * 0x0017, which is 23.
	 */
	public static final int store_cat_gridview_item_height = 0x7f07000f;
	public static final int store_home_cat_text_size = 0x7f070017;
	public static final int store_left_drawer_item_height = 0x7f070131;
	public static final int store_permission_top_layout_height = 0x7f070132;
	public static final int store_task_list_label_right_margin = 0x7f070133;
	public static final int store_title_bar_height = 0x7f070134;
	/**
	 * The highest index in this class is 0x0135, which is 309. IDs are assigned when resources are
	 * built, so one is meaningful only within the build that produced this class and should not be
	 * stored for use in another build.
	 */
	public static final int store_title_bar_icon_height = 0x7f070135;
}
