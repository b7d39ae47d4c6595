/*
 * Content URI and full projection of the wash_white_task table; the projection lists _id and then
 * every column name in declaration order.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;

public final class WashWhiteTaskContract implements WashWhiteTaskColumns {

	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			RowCounter.BASE_URI, "wash_white_task");

	public static final String[] PROJECTION = new String[] { _ID, PKG_NAME,
			LABEL, ICON_ID, STATUS, STEP, UUID, APP_ICON_BITMAP, APK_PATH,
			EXCESS1, VERSION_CODE };
}
