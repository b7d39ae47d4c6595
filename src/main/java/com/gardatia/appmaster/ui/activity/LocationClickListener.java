/*
 * Handles a tap on the middle icon of a row in PermissionAdapter, which stands for Fake on the
 * fine-location permission and for Prompt on every other permission. For fine location it first
 * asks PermissionHelper2.checkDeviceError. A negative code ends the click without touching the
 * row, and among negative codes only an unknown error opens ChooseLocationActivity. Otherwise it
 * marks the middle icon selected and records the state: through the fragment when the app is
 * controllable, or on the entry for a preset app. Last, it sets the status text.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.CallerVerifier;
import com.gardatia.appmaster.util.PermissionHelper;
import com.gardatia.appmaster.util.PermissionHelper2;

import java.util.ArrayList;

class LocationClickListener implements android.view.View.OnClickListener
{

    final PermissionAdapter owner;
    final PermissionInfo2 entry;
    final boolean isGranted;
    final boolean isFake;
    final ImageView allowIcon;
    final ImageView promptIcon;
    final ImageView forbidIcon;
    final TextView statusText;
    
    LocationClickListener(PermissionAdapter permissionadapter, PermissionInfo2 permissioninfo2,
    		final boolean granted, 
    		final boolean fake, 
    		final ImageView imageview,
    		final ImageView imageview1, 
    		final ImageView imageview2, 
    		final TextView textview)
    {
        owner = permissionadapter;
        entry = permissioninfo2;
        isGranted = granted;
        isFake = fake;
        allowIcon = imageview;
        promptIcon = imageview1;
        forbidIcon = imageview2;
        statusText = textview;
    }

    @Override
    public void onClick(View view)
    {
    	if(entry.permission == PermissionType.ACCESS_FINE_LOCATION){
            // Only fine location runs this check, and a negative value means a device error.
            int i = PermissionHelper2.checkDeviceError(owner.owner.appContext);
            if(i < 0)
            {
                if(PermissionHelper2.isUnknownError(i))
                {
                    // For a controllable app the list carries its database id, narrowed to int.
                    // For a preset app the list stays empty, and the package is marked ignored and
                    // the entry set to Fake before the picker opens with request code 1.
                    ArrayList arraylist = new ArrayList();
                   
                    if(isGranted)
                    	arraylist.add(Integer.valueOf((int) owner.owner.appPerms.dbId));
                    else
                    	if(isFake){
                        AppState.setPackageIgnored(owner.owner.pkgName, true);
                        entry.control = PermissionState.Fake;
                    }
                    ChooseLocationActivity.start(owner.owner, arraylist, 1);
                }
                // Returns for every negative code, whether or not the picker opened, so the icons
                // and text below stay as they were.
                return;
            }
    	}
    	
		// The Allow and Forbidden icons go back to their selectors so that only the middle one
		// shows as selected.
		allowIcon.setImageResource(R.drawable.allow_selector);
        if(entry.permission == PermissionType.ACCESS_FINE_LOCATION)
            promptIcon.setImageResource(R.drawable.fake_selected);
        else
            promptIcon.setImageResource(R.drawable.prompt_selected);
        forbidIcon.setImageResource(R.drawable.forbidden_selector);
        PermissionType permissiontype;
        PermissionState permissionstate;
        if(isGranted)
        {
            permissiontype = entry.permission;
            if(entry.permission == PermissionType.ACCESS_FINE_LOCATION)
                permissionstate = PermissionState.Fake;
            else
                permissionstate = PermissionState.Prompt;
            // The caller cache for the package is cleared before the new state is applied.
            CallerVerifier.notifyClearCache(owner.owner.appContext, owner.owner.appPerms.getPackageName());
            owner.owner.applyPermission(permissiontype, permissionstate);
            // The same request the Allow listener makes, but with its own event code and with the
            // Fake or Prompt state chosen above.
            PermissionHelper.requestPermission(owner.owner.appContext, owner.owner.pkgName, owner.owner.appPerms.getVersionCode(), permissiontype, 
            		"500108100");

        }
        else if(isFake){
            AppState.setPackageIgnored(owner.owner.pkgName, true);
            if(entry.permission == PermissionType.ACCESS_FINE_LOCATION)
                entry.control = PermissionState.Fake;
            else
                entry.control = PermissionState.Prompt;
        }
        if(entry.permission == PermissionType.ACCESS_FINE_LOCATION){
        	// The location label is formatted with the fragment's scanToken as its single
        	// argument.
        	Object aobj[] = {
                    owner.owner.scanToken
                };
			String s = owner.owner.getString(R.string.net_permission_location, aobj);
			statusText.setText(s);   	
        }
        else{
        	statusText.setText(R.string.permission_prompt);	
        }
    }
}
