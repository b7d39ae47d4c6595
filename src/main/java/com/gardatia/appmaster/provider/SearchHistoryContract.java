/*
 * Content URI and projection of the search_history table, reading _id and then content.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;

public final class SearchHistoryContract implements SearchHistoryColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "search_history");

    public static final String[] PROJECTION = new String[] { _ID, CONTENT };
}
