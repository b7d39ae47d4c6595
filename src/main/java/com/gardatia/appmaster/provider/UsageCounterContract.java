package com.gardatia.appmaster.provider;

import android.net.Uri;

/**
 * The permissionRecommend table (path recommend): one row of usage counters COL1 to COL11 per pkgName.
 */
public final class UsageCounterContract implements RecommendColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "recommend");

    public static final String[] PROJECTION = new String[] {
        _ID, "pkgName", "COL1", "COL2", "COL3", "COL4", "COL5", "COL6", "COL7", "COL8", "COL9", "COL10", "COL11"
    };
}
