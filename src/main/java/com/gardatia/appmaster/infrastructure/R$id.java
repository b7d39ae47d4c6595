/*
 * Maps names to int ids that Android compares with view ids, for calls such as View.findViewById
 * or Activity.findViewById. Nothing here is computed. Each public static final field is a constant
 * that is inlined into the classes that read it, so a changed value reaches a caller only after
 * that caller is recompiled. Every value in this class differs from every other, and none matches
 * a value in the sibling drawable, integer, layout or string classes, so an id here cannot be
 * mistaken for one of those.
 */
package com.gardatia.appmaster.infrastructure;

/**
 * The class has no instance fields or methods, so an instance offers nothing; read each field
 * statically, as R$id.name.
 */
public final class R$id {
    /**
     * Fields are in name order, not value order. action0 is 2131690376, while the next field,
     * action_bar, is the smaller 2131689571, so code must look ids up by name and not assume the
     * values are sorted.
     */
    public static final int action0 = 2131690376;
    public static final int action_bar = 2131689571;
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689570;
    public static final int action_bar_root = 2131689566;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689544;
    public static final int action_bar_title = 2131689543;
    public static final int action_context_bar = 2131689572;
    public static final int action_divider = 2131690380;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689568;
    public static final int action_mode_bar_stub = 2131689567;
    public static final int action_mode_close_button = 2131689545;
    public static final int activity_chooser_view_content = 2131689546;
    public static final int alertTitle = 2131689555;
    public static final int always = 2131689524;
    public static final int beginning = 2131689522;
    public static final int buttonPanel = 2131689561;
    public static final int cancel_action = 2131690377;
    public static final int checkbox = 2131689563;
    public static final int chronometer = 2131690382;
    public static final int collapseActionView = 2131689525;
    public static final int contentPanel = 2131689556;
    public static final int custom = 2131689560;
    public static final int customPanel = 2131689559;
    public static final int decor_content_parent = 2131689569;
    public static final int default_activity_button = 2131689549;
    public static final int dialog = 2131689531;
    public static final int disableHome = 2131689497;
    public static final int dropdown = 2131689532;
    public static final int edit_query = 2131689573;
    public static final int end = 2131689512;
    public static final int end_padder = 2131690386;
    /**
     * et_msg, at 2131690346, sits apart from its neighbours. As with every id here, only equality
     * with a view's id matters, never the distance between two ids.
     */
    public static final int et_msg = 2131690346;
    public static final int expand_activities_button = 2131689547;
    public static final int expanded_menu = 2131689562;
    public static final int home = 2131689485;
    public static final int homeAsUp = 2131689498;
    public static final int icon = 2131689551;
    public static final int ifRoom = 2131689526;
    public static final int image = 2131689548;
    public static final int info = 2131690385;
    public static final int line1 = 2131690381;
    public static final int line3 = 2131690384;
    public static final int listMode = 2131689495;
    public static final int list_item = 2131689550;
    public static final int media_actions = 2131690379;
    public static final int middle = 2131689523;
    public static final int multiply = 2131689534;
    public static final int never = 2131689527;
    public static final int none = 2131689499;
    public static final int normal = 2131689494;
    public static final int parentPanel = 2131689552;
    public static final int progress_circular = 2131689487;
    public static final int progress_horizontal = 2131689488;
    public static final int radio = 2131689565;
    public static final int screen = 2131689535;
    public static final int scrollView = 2131689557;
    public static final int search_badge = 2131689575;
    public static final int search_bar = 2131689574;
    public static final int search_button = 2131689576;
    public static final int search_close_btn = 2131689581;
    public static final int search_edit_frame = 2131689577;
    public static final int search_go_btn = 2131689583;
    public static final int search_mag_icon = 2131689578;
    public static final int search_plate = 2131689579;
    public static final int search_src_text = 2131689580;
    public static final int search_voice_btn = 2131689584;
    public static final int select_dialog_listview = 2131689585;
    public static final int shortcut = 2131689564;
    public static final int showCustom = 2131689500;
    public static final int showHome = 2131689501;
    public static final int showTitle = 2131689502;
    public static final int split_action_bar = 2131689490;
    public static final int src_atop = 2131689536;
    public static final int src_in = 2131689537;
    public static final int src_over = 2131689538;
    public static final int status_bar_latest_event_content = 2131690378;
    public static final int submit_area = 2131689582;
    public static final int tabMode = 2131689496;
    public static final int text = 2131689593;
    public static final int text2 = 2131690383;
    public static final int textSpacerNoButtons = 2131689558;
    /**
     * time is 2131689976, another value outside the clusters around it. A findViewById call with
     * this id returns null when the inflated tree holds no view with it.
     */
    public static final int time = 2131689976;
    public static final int title = 2131689505;
    public static final int title_template = 2131689554;
    public static final int topPanel = 2131689553;
    public static final int up = 2131689491;
    public static final int useLogo = 2131689503;
    public static final int withText = 2131689528;
    /**
     * Its value, 2131689533, has nothing to do with ViewGroup.LayoutParams.WRAP_CONTENT, which is
     * -2, so it must never be passed as a layout width or height.
     */
    public static final int wrap_content = 2131689533;
}
