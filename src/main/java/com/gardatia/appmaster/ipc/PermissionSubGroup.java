/*
 * Lists permission sub-categories whose ordinals are the integers exchanged in IPC records, so
 * inserting or reordering constants changes their wire values. The dispatcher, for instance,
 * compares a received subgroup against EGroupSub_Network_Wifi's ordinal.
 */
package com.gardatia.appmaster.ipc;

public enum PermissionSubGroup {
	EGroupSub_None, //<! 默认的未知类型
	//<! 自动启动
	EGroupSub_AutoStart,
	//<! 后台运行
	EGroupSub_BgRunning, 
	//<! 通知栏
	EGroupSub_Notification, 
	
	//<! 短信
	EGroupSub_Sms_Send, 
	EGroupSub_Sms_Get, 
	EGroupSub_Sms_Update,
	
	//<! 呼叫
	EGroupSub_Call, 
	
	//<! 通话记录
	EGroupSub_Calllogs_Query,
	EGroupSub_Calllogs_Update, 
	
	//<! 联系人
	EGroupSub_Contacts_Query,
	EGroupSub_Contacts_Update,
	
	//<! 电话号码
	EGroupSub_Phone_Number,
	EGroupSub_Phone_Imei,
	EGroupSub_Phone_Settings,
	
	//<! 位置
	EGroupSub_Location,
	
	//<! 手机型号
	EGroupSub_Model,
	
	//<! 锁屏唤醒
	EGroupSub_Wake,
	
	//<! 网络
	EGroupSub_Network_Wifi, 
	EGroupSub_Network_Wifi_Switch, 
	EGroupSub_Network_Mobile,
	EGroupSub_Network_Mobile_Switch, 
	
	EGroupSub_End,
	;
	
	/**
	 * Scans for the matching ordinal. Out-of-range values, including negatives, map to
	 * EGroupSub_None instead of throwing.
	 */
	public static PermissionSubGroup fromOrdinal(int ordinal) {
		PermissionSubGroup[] values = PermissionSubGroup.values();
		for (PermissionSubGroup e : values) {
			if (ordinal == e.ordinal()) {
				return e;
			}
		}
		return PermissionSubGroup.EGroupSub_None;
	}
}
