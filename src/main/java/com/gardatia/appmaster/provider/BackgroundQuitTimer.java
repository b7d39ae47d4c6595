/*
 * Keeps the background quit mode read from DaemonPrefs (default 2) and turns it into a timeout.
 * Until loadQuitMode or reloadQuitMode runs, quitMode is 0, so getQuitTimeoutMillis returns 30
 * seconds.
 */
package com.gardatia.appmaster.provider;

import com.gardatia.appmaster.prefs.DaemonPrefs;

import java.util.concurrent.TimeUnit;

// 后台程序关闭时间控制
public class BackgroundQuitTimer
{
	private int quitMode;
	
	public void loadQuitMode()
	{
		quitMode = DaemonPrefs.getInt("setting_bg_quit_mode", 2);
	}
	
	public void reloadQuitMode()
	{
		quitMode = DaemonPrefs.getInt("setting_bg_quit_mode", 2);
	}
	
	public long getQuitTimeoutMillis()
	{
		long interval;
		switch (quitMode) {
		case 0: 
			interval = TimeUnit.SECONDS.toMillis(30);
			break;
		case 1:
			interval = TimeUnit.MINUTES.toMillis(3);
			break;
		case 2:
			interval = TimeUnit.MINUTES.toMillis(10);
			break;
		case 3:
			interval = TimeUnit.MINUTES.toMillis(30);
			break;
		case 4:
			// Mode 4 yields -1 instead of a duration, so callers must check for it before using
			// the value as a delay.
			interval = -1;
			break;
		default:
			// Any unknown mode falls back to 10 minutes, the same as mode 2.
			interval = TimeUnit.MINUTES.toMillis(10);				
		}
		return interval;
	}
}
