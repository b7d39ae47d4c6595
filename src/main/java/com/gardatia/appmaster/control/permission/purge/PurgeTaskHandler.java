/*
 * Singleton purge service that takes PurgeTask items from PurgeTaskQueue and runs them through the
 * hooks of BasePurgeService. initWorker posts message 100 to the worker handler. If no task is
 * current, handleStart then either sets ServiceManager inactive when more than one task is queued,
 * or starts the next task. onStateChanged caches the current item in task, which every hook reads.
 * shouldSkip chooses a path by task index, checkPermission copies APKs out of unwritable or /data
 * folders, and applyPermission runs the purge. BackupTask and DownloadTask run on their own
 * threads and call back into this object.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.control.tip.ServiceManager;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.ui.activity.InstallerCleanActivity;
import com.gardatia.appmaster.ui.activity.TransparentStoreUpdateActivity;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

public class PurgeTaskHandler extends BasePurgeService {
	
	private static final String TAG2 = PurgeTaskHandler.class.getSimpleName();
	
	private static PurgeTaskHandler instance;
	
	/**
	 * Set by onStateChanged and read by every hook, and by the worker threads through owner.task.
	 * Null means idle, which is the condition message 100 checks.
	 */
	PurgeTask task;
	
	private PurgeTaskHandler(){
		
		
	}
	
	@Override
	public BaseItem getTarget(){
		return task;
	}
	
	private boolean hasValidApk(){
		// The subtitle holds the APK path, and the result is true only for a readable archive that
		// is not a system app.
		AppBundle ainfo = ApkInfoHelper.getApkArchiveInfo(new File(task.getSubtitle()));
    	if(ainfo != null && !ainfo.system)
			return true;
		
		return false;
	}
	
	private void startBackup(){
		new Thread(new BackupTask(this)).start();
	}
	
	
	private void startDownload(){
		new Thread(new DownloadTask(this)).start();
	}
	
	
	
	private void handleStart(){
		// While ServiceManager is running and more than one task waits, nothing starts here and
		// the manager is set inactive instead.
		if(PurgeTaskQueue.getInstance().getTaskCount() > 1 && ServiceManager.getInstance().isRunning()){
			ServiceManager.getInstance().setActive(false);
			return;
		}
		startTask(PurgeTaskQueue.getInstance().pollTask());
	}
	
	
	
	@Override
	protected boolean shouldSkip() {
			
		// Returning false lets the normal flow continue with the current APK. Every other path
		// returns true after it has restarted, completed, opened the store update screen or
		// started a worker thread that reports back later.
		switch(task.getIndex()){
		
			case 0:
				
				// An archive that passes DeviceUtils' metadata check gets count 10009 and enabled2
				// false before restarting, so onResultReady skips z10 for it even though 10009 is
				// at least 10008.
				if(DeviceUtils.hasGardatiaMetaDataInArchive(context, task.getSubtitle())){
					task.setCount(10009);
					task.setEnabled2(false);
					
					restartFlow();
				}
				else if(hasValidApk()){
					return false;
				}
				else{
					complete(false);
				}
				
				break;
				
			case 1:
				
				restartFlow();
				
				break;
				
			case 2:
				
				launchStoreUpdate(2);
				
				break;
				
			case 3:
				
				if(hasValidApk()){
					return false;
				}
				else{
					complete(false);
				}
				
				break;
				
			case 4:
				
				// DownloadTask ends this case later, either by setting the record and dispatching
				// state or by completing as failed.
				startDownload();
				
				break;
				
			case 5:
				
				startBackup();
				
				break;
				
			case 6:
				// A package that is installed and sandboxed, and one that is not installed, go
				// through the same metadata and APK checks. An installed package that is not
				// sandboxed opens the store update screen at level 6.
				if(DeviceUtils.isPackageInstalledAny(context, task.getPackageName())){
					if(DeviceUtils.isPackageSandboxed(context, task.getPackageName())){
						
						if(DeviceUtils.hasGardatiaMetaDataInArchive(context, task.getSubtitle())){
							restartFlow();
						}
						else if(hasValidApk()){
							return false;
						}
						else{
							complete(false);
						}
						
					}
					else{
						launchStoreUpdate(6);
					}
				}
					
				else{
					if(DeviceUtils.hasGardatiaMetaDataInArchive(context, task.getSubtitle())){
						restartFlow();
					}
					else if(hasValidApk()){
						return false;
					}
					else{
						complete(false);
					}
				}
				
				break;
			
			default:
				
				complete(false);
				
				break;
		}
		
		return true;
	}
	
	
	@Override
	protected boolean performInstall(){
		return false;
	}
	
	
	@Override
	protected boolean checkPermission(){
		
		String file = task.getSubtitle();
		
		String p = new File(file).getParent();
		
		// Starts as true, so a writable folder outside /data returns success without copying.
		boolean copied = true;
		
		
		// Writability of the APK's folder is probed by creating and deleting a temp file, and any
		// exception leaves check false.
		boolean check = false;
		
		try{
			
			File f = File.createTempFile("tmp", ".txt", new File(p));
			check = true;
			
			f.delete();
		}
		catch(Exception e){
			
			
		}
		
		
		// copy into the app's files dir when the folder is not writable or lies under /data
		if(!check ||
				file.startsWith("/data/") ||
				file.startsWith("data/")){
						
			copied = ApkCopier.copyApk(task.getPackageName(), file, "/install");
			
			if(copied){
				// Must match the path that ApkCopier builds from the files directory, "/install"
				// and the package name, so the task then points at the private copy.
				File f = new File(AppState.getAppContext().getFilesDir(), "/install/"+task.getPackageName()+".apk");
				
				task.setSubtitle(f.getAbsolutePath());
				
			}
			
		}
		
		return copied;
	}
	
	
	@Override
	protected boolean applyPermission(){
		return helper.runPurgeTask(task);
	}
	
	
	
	@Override
	protected void prepare() {
		
		if(TextUtils.isEmpty(task.getSubtitle())){
			
			// Runs only when the subtitle is null or empty, and uses the inherited uniqueKey as
			// the root of the default path.
			String saveStr = uniqueKey+"/northwind/appmaster/appstore/download/"+getTarget().getPackageName()+".apk";
			
			task.setSubtitle(saveStr);
		}
		
	}

	@Override
	protected BaseItem pollTarget() {
		return PurgeTaskQueue.getInstance().pollTask();
	}

	
	public synchronized static PurgeTaskHandler getInstance() {
		if (instance == null) {
			instance = new PurgeTaskHandler();
		}
		return instance;
	}


	/** 启动静默更新*/
	private void launchStoreUpdate(int level){
		TransparentStoreUpdateActivity.launch(context, task.getPackageName(), task.getSubtitle(), level, task.getTitle());
	}

	@Override
	protected void handleMessage(Message msg){
		switch(msg.what){
		
			case 100:
			
				if(task == null){
					handleStart();
				}
				break;
				
			default:
				super.handleMessage(msg);
		}
	}
	

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind to this service.
		return null;
	}


	@Override
	public void onStateChanged(BaseItem dstate) {
		task= (PurgeTask)dstate;
	}
	
	
	/**
	 * Takes the archive read by DownloadTask as the task's APK: its label, version and path.
	 */
	public void setRecord(AppIcon record){
		task.setTitle(record.getTitle());
		task.setVersionCode(record.getVersionCode());
		task.setSubtitle(record.getLabel());
	}
	
	public static PurgeTaskHandler handleReset(){
		return getInstance();
	}
	
	public void initWorker(){
		// Message 100 is handled by handleMessage above, which starts work only when no task is
		// current.
		Message.obtain(workerHandler, 100).sendToTarget();
	}
	
	

	@Override
	protected boolean isPurged(boolean sure) {
		// With sure true this is always false, and with sure false it returns the base class's
		// answer.
		return super.isPurged(sure) && !sure;
	}

	@Override
	protected void onResultReady(boolean success, BaseItem dstate) {
		
		PurgeTask task = (PurgeTask) dstate;
		
		// Reads the task passed in, not the field, and calls z10 only when its count is at least
		// 10008 and enabled2 is true.
		boolean remoteDisable= task.isEnabled2();
		
		if(task.getCount() >= 10008 
				&& remoteDisable){
			
			// the native call's result is not used
			if(ZNativeCall.z10(task.getSubtitle()) == 0){

			}
		}
	}

	
	@Override
	protected void onPrepare() {
		Intent it = new Intent(context, InstallerCleanActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The whole current task goes to InstallerCleanActivity as the "task" extra.
		it.putExtra("task", task);
		
		context.startActivity(it);
	}

	@Override
	public void beginStep() {
	}
	
	
}
