/*
 * Names ids of integer resources; each field is a lookup key for Resources.getInteger, not the
 * configured number itself.
 */
package com.gardatia.appmaster.infrastructure;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int abc_max_action_buttons = 2131427328;
    public static final int cancel_button_image_alpha = 2131427331;
    public static final int status_bar_notification_info_maxnum = 2131427332;
}
