/*
 * Adds screen launches around the base notifier's add and remove events and posts them on the
 * inherited handler.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

public class PurgeNotifier extends PurgeNotifier2 {

	private static final String TAG = PurgeNotifier.class.getSimpleName();
	
	public PurgeNotifier(Context ctx){
		super(ctx);
	}
	

	
    @Override
    public void notifyItemAdded(PurgeTask2 task) {

    	// A task without the ext flag opens the installer screen and calls waitForSignal before
    	// the base notification runs.
    	if(!task.isExtEnabled()){
    		handler.post(new InstallerCleanLauncher(this));

    		waitForSignal();
    	}
    	
		super.notifyItemAdded(task);
    }

    @Override
    public void notifyItemRemoved(PurgeTask2 task) {
    	
    	// On removal the store screen is posted without any wait.
    	if(task.isExtEnabled()){
    		handler.post(new StoreCleanLauncher(this,task));
    	}
    	
    	super.notifyItemRemoved(task);
    }

   
}
