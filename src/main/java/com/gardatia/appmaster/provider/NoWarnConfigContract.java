package com.gardatia.appmaster.provider;

import android.net.Uri;

/**
 * Content URI and full projection of the no_warn_config table, in _id, package, type, action,
 * action type order.
 */
public final class NoWarnConfigContract implements NoWarnColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(RowCounter.BASE_URI,
            "no_warn_config");
    public static final String[] PROJECTION = new String[] { _ID, PKG, TYPE, ACTION,
            ACTION_TYPE };
}
