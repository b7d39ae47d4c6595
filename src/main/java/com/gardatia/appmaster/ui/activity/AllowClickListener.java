/*
 * Handles a tap on the Allow icon of a row in PermissionAdapter. It marks Allow as selected and
 * resets the middle and Forbidden icons to their selectors. For ACCESS_FINE_LOCATION the middle
 * icon gets the location fake selector, so the row keeps its three-way layout. The choice is then
 * recorded in the way the inline comment describes, picked by the two flags PermissionAdapter
 * computed when it bound the row. Last, the status text shows the allow label.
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
import com.gardatia.appmaster.util.PermissionHelper;

class AllowClickListener implements android.view.View.OnClickListener
{
	final PermissionAdapter owner;
    final ImageView allowIcon;
    final PermissionInfo2 entry;
    final TextView statusText;
    final ImageView promptIcon;
    final ImageView forbidIcon;
    /**
     * True when the fragment has loaded app permissions and hasLevel() returns true. It is
     * computed once per bind, so a later change in the fragment is not seen until the row is bound
     * again.
     */
    final boolean isGranted;
    /**
     * True only when no app permissions are loaded and the fragment holds a preset app, so it is
     * never true together with isGranted.
     */
    final boolean isFake;
    
    AllowClickListener(PermissionAdapter permissionadapter, ImageView imageview,
    		PermissionInfo2 permissioninfo2,
    		ImageView imageview1,
    		ImageView imageview2, 
    		boolean granted, 
    		boolean fake, 
    		TextView textview)
    {
        owner = permissionadapter;
        allowIcon = imageview;
        entry = permissioninfo2;
        promptIcon = imageview1;
        forbidIcon = imageview2;
        isGranted = granted;
        isFake = fake;
        statusText = textview;
    }

    @Override
    public void onClick(View view)
    {
    	allowIcon.setImageResource(R.drawable.allow_selected);
        if(entry.permission == PermissionType.ACCESS_FINE_LOCATION)
            promptIcon.setImageResource(R.drawable.location_fake_selector);
        else
            promptIcon.setImageResource(R.drawable.prompt_selector);
        forbidIcon.setImageResource(R.drawable.forbidden_selector);
        // Controllable app: the change goes through applyPermission and is reported with this
        // event code. Preset app: the package is marked ignored and only entry.control changes.
        // Neither: only the views change.
        if(isGranted){
            owner.owner.applyPermission(entry.permission, PermissionState.Allow);
            // Sent only after applyPermission has returned, with the app's version code and this
            // event code; LocationClickListener sends the same request with its own code.
            PermissionHelper.requestPermission(owner.owner.appContext, owner.owner.pkgName, owner.owner.appPerms.getVersionCode(), entry.permission, "500108102");
        }
        else 
        if(isFake)
        {
            AppState.setPackageIgnored(owner.owner.pkgName, true);
            entry.control = PermissionState.Allow;
        }
        statusText.setText(R.string.permission_allow);
    }
}
