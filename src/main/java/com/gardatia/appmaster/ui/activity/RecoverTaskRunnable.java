/*
 * Background recovery job that copies the task's source APK into a "recover" folder under the
 * app's files directory and runs a native check on the source path. It reports progress through
 * the purge callback and, on success, hands the uninstall step to the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.purge.PurgeCallback2;
import com.gardatia.appmaster.core.ZNativeCall;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

class RecoverTaskRunnable implements Runnable {
	
	final RecoverActivity activity;
	PurgeCallback2 callback = null;
	
	public RecoverTaskRunnable(RecoverActivity activity, PurgeCallback2 callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	
	private boolean copyApk() {
		
		File source = new File(activity.task.getSourcePath());
		
		File dir = new File(AppState.getAppContext().getFilesDir(), "recover");
		if ( ! dir.exists() ) dir.mkdir();	
		// The directory is made executable for every user, and the copy is later made readable for
		// every user, since ownerOnly is false in both calls.
		dir.setExecutable(true, false);
		File apkFile = new File(dir, activity.task.getPackageName()+".apk");
		// When the source file is missing nothing is copied, no path is recorded and
		// false is returned.
		if ( source.exists() ) {
			try {
				FileUtils.copyFile(source, apkFile);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
		apkFile.setReadable(true, false);
		
		activity.task.setApkPath(apkFile.getAbsolutePath());
		return true;
	}
	

	private boolean isRecovered() {
		
		int r = ZNativeCall.z10(activity.task.getSourcePath());
		// A native result of 0 counts as recovered; any other value is a failure.
		return r == 0;
	}
	
	
	@Override
	public void run() {
		
		// Progress goes to 50 (step 1) after the copy and 90 (step 2) after the check. On a copy
		// failure the callback is cleared after the error is reported.
		if ( copyApk() ) {
			callback.onProgress(50, 1);
			
			if ( isRecovered() ) {
				callback.onProgress(90, 2);
				
				// 通知外层执行下一步
				activity.runOnUiThread(new RecoverLaunchRunnable(this));
				
			} else {
				callback.onError(new Exception("Recover Failed."));
			}
			
		} else {
			callback.onError(new Exception("Copy Failed."));
			callback = null;
		}
		
	}

}
