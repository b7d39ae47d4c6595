/*
 * Sets every permission of the owner's loaded app to one target state. It collects the entries
 * that need a change into a batch and saves the batch with one AppConfigDao call. Then it reports
 * each change through Dispatcher and handles the background-service permission further. Progress
 * is signalled to the fragment's uiHandler with messages 4 before the work and 5 and 3 after it.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.UUCoreService;
import com.gardatia.appmaster.util.PermissionHelper2;
import com.gardatia.appmaster.util.PermissionViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PermissionChangeRunnable implements Runnable
{
    final PermissionState state;
    final PermissionDetailFragment owner;
    
    PermissionChangeRunnable(PermissionDetailFragment permissiondetailfragment, PermissionState permissionstate)
    {
        owner = permissiondetailfragment;
        state = permissionstate;
    }

    @Override
    public void run()
    {
    	ArrayList arraylist;
        PermissionType permissiontype = null;
        PermissionState permissionstate;
        try
        {
        	// Any exception inside the try is swallowed. Because messages 5 and 3 are sent after
        	// the try, the handler always gets an end signal after this start signal.
        	owner.uiHandler.sendEmptyMessage(4);
        	
        	List permset = owner.appPerms.permissions;
        	arraylist = new ArrayList();
        
            PermissionInfo2 permissioninfo2;
            for(Iterator iterator = permset.iterator(); iterator.hasNext(); ){
            	
                permissioninfo2 = (PermissionInfo2)iterator.next();
                if(permissioninfo2!=null){
                	// Entries already in the target state, or not enabled against the record
                	// RecordStore holds for the package, are skipped. That record is queried again
                	// for every entry.
                	if(permissioninfo2.control == state||PermissionViewUtils.isPermissionEnabled(permissioninfo2, RecordStore.queryRecord(owner.pkgName))==false)
    					continue;
    				if(permissioninfo2.permission==PermissionType.ACCESS_FINE_LOCATION) 
    				{
    					// Fine location set to Fake is applied directly through PermissionHelper2
    					// and kept out of the batch; fine location with any other state joins the
    					// batch like the rest.
    					if(state == PermissionState.Fake)
    					{
    						PermissionHelper2.applyLocationPermission(AppState.getAppContext(), owner.appPerms, state);
    						continue;
    					}
    				}
    				arraylist.add(new PermissionInfo2(permissioninfo2.permission, state));
                }
                
            }
           
            // All collected changes are saved in one call before any of them is reported. An empty
            // batch still makes this call.
            AppConfigDao.updatePermissionLevels(AppState.getAppContext(), owner.appPerms.getPackageName(), arraylist);
            Iterator iterator1 = arraylist.iterator();
            while(iterator1.hasNext())
            {
                PermissionInfo2 permissioninfo1 = (PermissionInfo2)iterator1.next();
                permissiontype = permissioninfo1.permission;
                permissionstate = permissioninfo1.control;
                Dispatcher.sendRecord(owner.appPerms.uid, owner.appPerms.getPackageName(), ProtocolType.EProtocolType_u2a_PermissionChanged, permissiontype.getCode(), permissionstate.getValue());
                if(permissiontype == PermissionType.BACKGROUND_SERVICE)
                {
                    // A background-service permission that becomes Forbidden also triggers a
                    // kill-process request for the package before the dispatch. A change of that
                    // permission to any state is dispatched.
                    if(permissionstate == PermissionState.Forbidden)
                        UUCoreService.requestKillProcess(AppState.getAppContext(), owner.appPerms.getPackageName());
                    Dispatcher.dispatch(owner.pkgName, ProtocolType.EProtocolType_u2a_PermissionChanged, permissiontype.getCode(), permissionstate.getValue());
                }
            }
               
        }
        catch(Exception exception) { }
        
        owner.uiHandler.sendEmptyMessage(5);
        owner.uiHandler.sendEmptyMessage(3);
        
    }

	
}
