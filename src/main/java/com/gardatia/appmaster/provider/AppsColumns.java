/*
 * Names the columns of the apps table that queries against AppsContract.APPS_URI select and filter
 * on; _ID comes from BaseColumns.
 */
package com.gardatia.appmaster.provider;

import android.provider.BaseColumns;

public interface AppsColumns extends BaseColumns {

    String PKG_NAME = "pkgName";

    String UUVC = "uuvc";

    String INSTS = "insts";

    String DATA = "data";

    String GDATA = "gdata";

    /**
     * Stored as an integer: AppsContract reads any non-zero value as true, and CallerVerifier
     * filters on deleted=0.
     */
    String DELETED = "deleted";

    String UID = "uid";

    String LABEL = "label";

    String VERSION_CODE = "versionCode";

    String VERSION_NAME = "versionName";

    String FLAGS = "flags";

    String ICON_ID = "iconId";

    String SCORE = "score";

    String IGNORED = "ignored";

    String CONFIGURED = "configured";

    String PURGE_SUPPORTED = "purgeSupported";

    String PERM_COUNT = "permCount";

    String IS_SENSITIVE = "isSensitive";

    String PURGE_TIME = "purgeTime";

}
