package com.gardatia.appmaster.provider;

import android.net.Uri;

public final class ConfigAppContract implements AppsColumns, ConfigsColumns {

    /**
     * URI config_app; apps and configs column names both apply to it.
     */
    public static final Uri CONTENT_URI2 = Uri.withAppendedPath(RowCounter.BASE_URI, "config_app");

    /**
     * The apps columns in AppsContract.PROJECTION_FULL order, which AppInfoLoader.fromCursor reads
     * by index; _id is the app's row id.
     */
    public static final String[] PROJECTION_APP = new String[]{"appId AS _id", "pkgName", "uuvc", "insts",
            "deleted", "uid", "data", "gdata", "label", "versionCode", "versionName", "flags", "iconId",
            "score", "ignored", "configured", "purgeSupported", "permCount", "isSensitive", "purgeTime"};

}
