/*
 * Holds int ids of layout resources, which code passes to Activity.setContentView or
 * LayoutInflater.inflate to build a view tree. All fields are compile-time constants copied into
 * callers when they are compiled, and no two fields share a value.
 */
package com.gardatia.appmaster.infrastructure;

public final class R$layout {
    /**
     * The first 25 fields run consecutively from 2130903040 to 2130903064. Later ones jump, for
     * example infra_activity_error_message at 2130903217, so an id cannot be worked out from its
     * position.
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
     * Inflating this id gives the tree the layout defines. findViewById with an R$id value on that
     * tree returns null for any id the layout does not declare.
     */
    public static final int infra_activity_error_message = 2130903217;
    public static final int notification_media_action = 2130903229;
    public static final int notification_media_cancel_action = 2130903230;
    public static final int notification_template_big_media = 2130903231;
    public static final int notification_template_big_media_narrow = 2130903232;
    public static final int notification_template_lines = 2130903233;
    public static final int notification_template_media = 2130903234;
    public static final int notification_template_part_chronometer = 2130903235;
    public static final int notification_template_part_time = 2130903236;
    public static final int select_dialog_item_material = 2130903275;
    public static final int select_dialog_multichoice_material = 2130903276;
    public static final int select_dialog_singlechoice_material = 2130903277;
    /**
     * This is the last and highest value, 2130903310. Like every id here it is nonzero, since
     * Android treats 0 as no resource.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903310;
}
