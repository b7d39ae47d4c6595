/*
 * Names the columns of a generic configs table: an item type, the id of the owning app, and
 * numbered int, real and text slots. The content URI sits under the provider's base URI.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface ConfigsColumns extends BaseColumns {

    Uri CONTENT_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "configs");

    /**
     * Selects rows of item type 1 whose int1 equals the single bound argument; e.g. argument "7"
     * matches rows with type 1 and int1 7.
     */
    String SELECTION_BY_INT1 = ConfigsColumns.CONFIG_ITEM_TYPE + "=" + String.valueOf(1)
            + " AND " + ConfigsColumns.INT1 + "=?";

//  KEY - 表字段

    public static final String CONFIG_ITEM_TYPE = "configItemType";

    /**
     * Id of the apps row that a config belongs to; ConfigAppContract exposes it as _id.
     */
    public static final String APP_ID = "appId";

    public static final String INT1 = "int1";

    public static final String INT2 = "int2";

    public static final String INT3 = "int3";

    public static final String INT4 = "int4";

    public static final String INT5 = "int5";

    public static final String INT6 = "int6";

    public static final String INT7 = "int7";
    
    public static final String REAL1 = "real1";

    public static final String REAL2 = "real2";

    public static final String REAL3 = "real3";

    public static final String REAL4 = "real4";

    public static final String REAL5 = "real5";

    public static final String TEXT1 = "text1";

    public static final String TEXT2 = "text2";

    public static final String TEXT3 = "text3";

    public static final String TEXT4 = "text4";

    public static final String TEXT5 = "text5";

    public static final String TEXT6 = "text6";
}
