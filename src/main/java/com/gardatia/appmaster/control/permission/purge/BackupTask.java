/*
 * Runs on a thread that PurgeTaskHandler starts for task index 5. It looks up the installed APK
 * path of the owner's current task, makes sure the backup folder exists, and passes that source
 * and a download-folder destination to ZNativeCall.z7.
 */
package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

/**
 * Copies the backed-up APK into the store download folder.
 */
class BackupTask implements Runnable{

	final PurgeTaskHandler owner;
	
	BackupTask(PurgeTaskHandler owner){
		this.owner = owner;
	}

	@Override
	public void run() {
			
		String src= ApkSignHelper.getApkSourcePath(owner.task.getPackageName());
		
		String backPath = DeviceUtils.getExternalStoragePath()+"/northwind/appmaster/permission/back/";
		File bf = new File(backPath);
		if(!bf.exists())
			bf.mkdirs();
		
		int i= ZNativeCall.z7(src, DeviceUtils.getExternalStoragePath()+"/northwind/appmaster/appstore/download/"+owner.task.getPackageName()+".apk");
	
		// Any nonzero result fails the task, and zero hands the same task back to the owner to
		// resume.
		if(i != 0){
			owner.complete(false);
		}
		else{
			owner.resumeTask(owner.task);
		}
		
	}
	
}
