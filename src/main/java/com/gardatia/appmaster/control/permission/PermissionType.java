/*
 * Lists the permissions the app controls, each with a numeric code and a label id. fromCode turns
 * stored codes back into constants. The last constant, __Type_End, has code 0 and the app_name
 * label. It is fromCode's result for unknown codes, and its ordinal gives the number of real
 * types.
 */
package com.gardatia.appmaster.control.permission;

import com.gardatia.appmaster.infrastructure.R;

public enum PermissionType {
	None(0,R.string.app_name),  //权限项为空
	RECEIVE_BOOT_COMPLETED(1, R.string.app_master_permission_performance_auto_boot),  //开机自启动
	BACKGROUND_SERVICE(2, R.string.app_master_permission_performance_background_service),  //后台运行服务
	SHOW_NOTIFICATION(3, R.string.app_master_permission_performance_notification),  //弹窗(展示通知)
	
	SEND_SMS(4, R.string.app_master_permission_sensitive_send_sms), //发送短信
	CALL_PHONE(5, R.string.app_master_permission_sensitive_call_phone), //直接拨号
	READ_SMS(6, R.string.app_master_permission_sensitive_sms_record), //短信记录
	READ_CALLLOG(7, R.string.app_master_permission_sensitive_read_call), //通话记录
	READ_CONTACTS(8, R.string.app_master_permission_sensitive_read_contact), //联系人
	READ_PHONE_STATE(9, R.string.app_master_permission_important_get_phone_number), //获取手机号
	ACCESS_FINE_LOCATION(10, R.string.app_master_permission_important_get_location), //获取位置
	WAKE_PROCESS(11, R.string.app_master_permission_performance_wakeup_other_app), //唤醒其它应用
	INTERNET(12, R.string.app_master_permission_net), //联网
	INTERNET_WIFI(1048588, R.string.app_master_app_detail_app_show_wifi),//WIFI网络模式
	INTERNET_MOBILE(2097164, R.string.app_master_app_detail_app_show_gprs),//GPRS网络模式
	
	__Type_End(0);
	
	
	private int labelRes = 0;
	private int code = 0 ;
	/**
	 * Only __Type_End uses this constructor, so its label falls back to app_name.
	 */
	private PermissionType(int code){
		this.code = code;
		this.labelRes = R.string.app_name;
	}
	
	private PermissionType(int code, int labelRes){
		this.code = code;
		this.labelRes = labelRes;
	}
	
	public int getLabelRes() {
		return labelRes;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Codes 0 to 12 and the two INTERNET network codes map to their constants; any other code,
	 * such as 13 or -1, gives __Type_End rather than null.
	 */
	public static PermissionType fromCode(int code) {
		PermissionType type = null ;
		switch (code) {
		case 1:
			type = RECEIVE_BOOT_COMPLETED;
			break;
		case 2:
			type = BACKGROUND_SERVICE;
			break;
		case 3:
			type = SHOW_NOTIFICATION;
			break;
		case 4:
			type = SEND_SMS ;
			break;
		case 5:
			type = CALL_PHONE ;
			break;
		case 6:
			type = READ_SMS ;
			break;
		case 7:
			type = READ_CALLLOG ;
			break;
		case 8:
			type = READ_CONTACTS ;
			break;
		case 9:
			type = READ_PHONE_STATE ;
			break;
		case 10:	
			type = ACCESS_FINE_LOCATION;
			break;	
		case 11:
			type = WAKE_PROCESS ;
			break;	
		case 12:
			type = INTERNET ;
			break;	
		case 1048588:
			type = INTERNET_WIFI ;
			break;
		case 2097164:
			type = INTERNET_MOBILE ;
			break;				
		case 0:
			type = None;
			break;
		default:
			type = __Type_End ;
		}
		return type ;
	}
	
	/**
	 * Counts the constants declared before __Type_End, currently 15 including None; a constant
	 * added after __Type_End would be left out of this count.
	 */
	public static int getTypeCount() {
		return PermissionType.__Type_End.ordinal();
	}

}
