/*
 * Supplies the default control state for each PermissionType and converts numeric permission codes
 * into types. assignDefaultStates applies getDefaultState to every PermissionInfo2 in a list and
 * replaces each item's control with the default for its permission.
 */
package com.gardatia.appmaster.control.permission;

import com.gardatia.appmaster.common.model.PermissionInfo2;

import java.util.Iterator;
import java.util.List;

public class PermissionHelper {
	
	public static PermissionState getDefaultState(PermissionType type) {
		PermissionState state = null;
		switch(type) {
		case RECEIVE_BOOT_COMPLETED:
		case BACKGROUND_SERVICE:
		case ACCESS_FINE_LOCATION:
			state = PermissionState.Allow;
			break;
		case SHOW_NOTIFICATION:
		case SEND_SMS:
		case CALL_PHONE:
		case READ_SMS:
		case READ_CALLLOG:
		case READ_CONTACTS:
		case READ_PHONE_STATE:
			state = PermissionState.Prompt;
			break;
		case WAKE_PROCESS:
			state = PermissionState.Notify;
			break;	
		case INTERNET:
		case INTERNET_WIFI:
		case INTERNET_MOBILE:
			state = PermissionState.None;
			break;	
		// This branch covers None and __Type_End, so both default to Allow; a null type makes the
		// switch throw NullPointerException.
		default:
			state = PermissionState.Allow;
			break;
			
		}
		return state;
	}

	/**
	 * Uses the same mapping as PermissionType.fromCode, except that unknown codes give None here,
	 * where fromCode returns __Type_End.
	 */
	public static PermissionType typeFromCode(int code) {
		PermissionType type = null;
		switch(code){
		case 1:
			type = PermissionType.RECEIVE_BOOT_COMPLETED;
			break;
		case 2:
			type = PermissionType.BACKGROUND_SERVICE;
			break;
		case 3:
			type = PermissionType.SHOW_NOTIFICATION;
			break;
		case 4:
			type = PermissionType.SEND_SMS ;
			break;
		case 5:
			type = PermissionType.CALL_PHONE ;
			break;
		case 6:
			type = PermissionType.READ_SMS ;
			break;
		case 7:
			type = PermissionType.READ_CALLLOG ;
			break;
		case 8:
			type = PermissionType.READ_CONTACTS ;
			break;
		case 9:
			type = PermissionType.READ_PHONE_STATE ;
			break;
		case 10:	
			type = PermissionType.ACCESS_FINE_LOCATION;
			break;	
		case 11:
			type = PermissionType.WAKE_PROCESS ;
			break;
		case 12:
			type = PermissionType.INTERNET ;
			break;
		case 1048588:
			type = PermissionType.INTERNET_WIFI ;
			break;
		case 2097164:
			type = PermissionType.INTERNET_MOBILE ;
			break;
		default:
			type = PermissionType.None ;
			break;
		}
		return type ;
	}
	
	/**
	 * Every element must be a PermissionInfo2 or the cast throws; an existing control value is
	 * always overwritten, and an empty list changes nothing.
	 */
	public static void assignDefaultStates(List datas) {
		for(Iterator iter = datas.iterator(); iter.hasNext();) {
			PermissionInfo2 info = (PermissionInfo2) iter.next();
			info.control = PermissionHelper.getDefaultState(info.permission);
		}
	}
}
