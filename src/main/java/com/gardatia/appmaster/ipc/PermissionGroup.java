package com.gardatia.appmaster.ipc;

/**
 * Codes are fixed numbers, not ordinals. None is 0, real groups run 1 to 26, and End is -1,
 * outside that range.
 */
public enum PermissionGroup {
	None(0), //<! 默认的未知类型

	/* 权限类型 */
	Auto_Start(1),      //<! 自动启动
	Bg_Running(2),		//<! 后台运行
	Notification(3),	//<! 通知栏

	Sms(4),//<! 短信
	Call(5),//<! 呼叫
	Call_Logs(6),	//<! 通话记录
	Contacts(7), 	//<! 联系人
	Phone(8), 		//<! 电话号码

	Location(9), 	//<! 位置
	Model(10), 		//<! 手机型号
	Wake(11),		//<! 锁屏唤醒

	Network(12), 	//<! WIFI/移动网络

	Audio(13), 		//<! 音频
	Camera(14),		//<! 摄像头
	Bluetooth(15), 	//<! 蓝牙

	Window(16), 	//<! 窗口
	Launch(17),		//<! 应用启动(黑白名单)
	Range_Zone(18), //<! 区域范围
	Range_Time(19), //<! 时间范围
	Clipboard(20),		//<! 剪贴板

	Mail(21),		//<! 邮件发送
	Backup(22),		//<! 备份

	Print(23),		//<! 打印
	No_Trace(24),	//<! 痕迹擦除

	File(25),		//<! 数据访问控制
	Vpn(26),		//<! 专网群组
	
	End(-1);
	
	private PermissionGroup(int integer) {
		this.code = integer;
	}

	public final int code;
}
