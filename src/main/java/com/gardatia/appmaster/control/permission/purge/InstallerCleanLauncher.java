/*
 * Posted by PurgeNotifier onto its handler, it opens InstallerCleanActivity in a new task with
 * purge type 2, the same type that StoreCleanLauncher sends.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;

import com.gardatia.appmaster.ui.activity.InstallerCleanActivity;

class InstallerCleanLauncher implements Runnable{
	
	final PurgeNotifier owner;
	
	InstallerCleanLauncher(PurgeNotifier owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.context, InstallerCleanActivity.class);
        intent.putExtra("EXT_PURGE_TYPE", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
	}
	
	
}
