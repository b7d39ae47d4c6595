/*
 * Main-thread handler that holds a ReadPermissionFragment weakly and updates it by message code: 1
 * shows the loading layout, 3 resets the progress dialog and 4 finishes a refresh with the
 * message.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ViewUpdateHandler extends Handler {

	private final WeakReference activityRef;
	
	ViewUpdateHandler(ReadPermissionFragment fragment) {
		activityRef = new WeakReference(fragment);
	}
	
	@Override
    public void handleMessage(Message message) {
		
    	ReadPermissionFragment fragment = (ReadPermissionFragment) activityRef.get();
    	// Messages are dropped once the fragment is collected or reports itself released. Other
    	// codes, including 2, do nothing.
    	if ( fragment == null || fragment.isReleased() ) return;
    	
        switch (message.what) {
        
        case 1:
        	fragment.loadingLayout.setVisibility(View.VISIBLE);
        	break;
        	
        case 3:
        	fragment.resetProgressDialog();
        	break;
        	
        case 4:
        	fragment.finishRefresh(message);
        	break;
        	
        default:
        	break;
        }
    }

}
