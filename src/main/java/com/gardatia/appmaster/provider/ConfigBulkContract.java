/*
 * Lists the configs columns in full and gives two URIs under the same provider: the plain configs
 * URI and a configs/bulk path.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;

public final class ConfigBulkContract implements ConfigsColumns {

    public static final String[] PROJECTION_FULL = new String[] {
        _ID,
        CONFIG_ITEM_TYPE, APP_ID,
        INT1, INT2, INT3, INT4, INT5,
        REAL1, REAL2, REAL3, REAL4, REAL5,
        TEXT1,
        TEXT2, TEXT3, TEXT4, TEXT5, TEXT6,
        INT6, INT7
    };

    public static final Uri CONFIG_URI = CONTENT_URI;

    public static final Uri BULK_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "configs/bulk");

}
