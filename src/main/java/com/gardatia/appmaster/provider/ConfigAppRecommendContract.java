/*
 * Content URI for config_app_recommend, whose rows carry the apps, configs and recommend column
 * names.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;

public final class ConfigAppRecommendContract implements AppsColumns, ConfigsColumns,
        RecommendColumns {

    public static final Uri CONTENT_URI3 = Uri.withAppendedPath(RowCounter.BASE_URI, "config_app_recommend");

}
