/*
 * Content URI of the custom_loc table; its columns come only from BaseColumns.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface CustomLocContract extends BaseColumns {

    Uri CONTENT_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "custom_loc");
}
