/*
 * Names the columns of the no_warn_config table: a package name, a type, an action and an action
 * type.
 */
package com.gardatia.appmaster.provider;

import android.provider.BaseColumns;

public interface NoWarnColumns extends BaseColumns {

    //  KEY - 表字段

    public static final String PKG = "pkgName";

    public static final String TYPE = "type";

    public static final String ACTION = "action";
    
    public static final String ACTION_TYPE = "actionType";

}
