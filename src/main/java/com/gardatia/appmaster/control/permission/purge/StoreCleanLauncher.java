/*
 * Posted by PurgeNotifier when a task with the ext flag is removed. It opens
 * StoreCleanTaskActivity in a new task with the task's install file path and purge type 2, and it
 * reads that path when it runs, not when it is posted.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;

import com.gardatia.appmaster.ui.activity.StoreCleanTaskActivity;

class StoreCleanLauncher implements Runnable{

	final PurgeTask2 task;
	final PurgeNotifier owner;
		
	StoreCleanLauncher(PurgeNotifier owner, PurgeTask2 task){
		this.task = task;
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Intent it = new Intent(owner.context, StoreCleanTaskActivity.class);
        it.putExtra("EXT_APK_PATH", task.getInstallFile().getAbsolutePath());
        it.putExtra("EXT_PURGE_TYPE", 2);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(it);
	}	
	
}
