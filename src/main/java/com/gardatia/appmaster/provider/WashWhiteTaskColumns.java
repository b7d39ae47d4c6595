/*
 * Names the columns of the wash_white_task table: a package's label, icon, icon bitmap, version
 * and APK path, plus the task's status, step, uuid and an excess1 column.
 */
package com.gardatia.appmaster.provider;

import android.provider.BaseColumns;

public interface WashWhiteTaskColumns extends BaseColumns {

	public static final String PKG_NAME = "pkgName";

	public static final String LABEL = "label";

	public static final String ICON_ID = "iconId";

	public static final String STATUS = "status";

	public static final String STEP = "step";

	public static final String UUID = "uuid";

	public static final String APP_ICON_BITMAP = "appIconBitmap";

	public static final String APK_PATH = "apkPath";

	public static final String EXCESS1 = "excess1";

	public static final String VERSION_CODE = "versionCode";
}
