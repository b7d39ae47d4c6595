/*
 * Runs on a thread that PurgeTaskHandler starts for task index 4. It builds the destination in the
 * download folder, creating the folder if needed, and hands source and destination to
 * ZNativeCall.z7. It then reads the archive at the destination and, for a non-system app, puts its
 * title, version and path into the task before dispatching state.
 */
package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

/**
 * Copies the backed-up APK into the download folder and registers it as a record.
 */
class DownloadTask implements Runnable{

	final PurgeTaskHandler owner;
	
	DownloadTask(PurgeTaskHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
			
		String src= ApkSignHelper.getApkSourcePath(owner.task.getPackageName());
		
		String backPath = DeviceUtils.getExternalStoragePath()+"/northwind/appmaster/permission/back/";
		File bf = new File(backPath);
		if(!bf.exists())
			bf.mkdirs();
		
		File apkf = new File(DeviceUtils.getExternalStoragePath(), 
				"/northwind/appmaster/appstore/download/");
		
		if(!apkf.exists())
			apkf.mkdirs();
		
		String dst= new File(apkf.getAbsolutePath(), owner.task.getPackageName()+".apk").getAbsolutePath();
		
		int i= ZNativeCall.z7(src, dst);
		
		if(i != 0){
			owner.complete(false);
		}
		else{
			
			AppBundle ainfo = ApkInfoHelper.getApkArchiveInfo(new File(dst));
			
			// A null or system archive counts as failure, just like a nonzero z7 result.
			if(ainfo != null && !ainfo.system){
				AppIcon pr = PurgeHelper.convertToRecord(ainfo);
				
				// Runs before dispatchState so the dispatched task already carries the new title,
				// version and path.
				owner.setRecord(pr);
				
				owner.dispatchState();
			}
			else{
				owner.complete(false);
			}
		}
	}
}
