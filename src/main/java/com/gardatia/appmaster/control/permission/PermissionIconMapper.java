/*
 * Maps a PermissionType to the resource id of its icon and falls back to one shared default.
 */
package com.gardatia.appmaster.control.permission;

public class PermissionIconMapper {

	// 返回各权限对应的图标资源 id
	public static final int getIconRes(PermissionType perminssionType) {
		// Types with no case below keep this default: None, WAKE_PROCESS, the three INTERNET types
		// and __Type_End.
		int resId = 2130837623;
		switch (perminssionType) {
		case RECEIVE_BOOT_COMPLETED:
			resId = 2130837899;
			break;
		case BACKGROUND_SERVICE:
			resId = 2130837896;
			break;
		case SHOW_NOTIFICATION:
			resId = 2130837974;
			break;
		case SEND_SMS:
			resId = 2130837972;
			break;
		case CALL_PHONE:
			resId = 2130837900;
			break;
		case READ_SMS:
			resId = 2130837945;
			break;
		case READ_CALLLOG:
			resId = 2130837942;
			break;
		case READ_CONTACTS:
			resId = 2130837943;
			break;
		case READ_PHONE_STATE:
			resId = 2130837944;
			break;
		case ACCESS_FINE_LOCATION:
			resId = 2130837891;
			break;
		
		}
		return resId;
	}
}
