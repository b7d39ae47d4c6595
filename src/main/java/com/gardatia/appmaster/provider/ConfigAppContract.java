package com.gardatia.appmaster.provider;

import android.net.Uri;

public final class ConfigAppContract implements AppsColumns, ConfigsColumns {

    /**
     * URI config_app; apps and configs column names both apply to it.
     */
    public static final Uri CONTENT_URI2 = Uri.withAppendedPath(RowCounter.BASE_URI, "config_app");

}
