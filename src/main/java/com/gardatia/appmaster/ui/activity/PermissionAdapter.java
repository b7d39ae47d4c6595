/*
 * Binds one row per PermissionInfo2 of the detail fragment, each with a name, a status text and
 * three icons for Allow, the middle state and Forbidden. The middle state is Fake for fine
 * location and Prompt for every other permission. getView decides from the fragment's appPerms and
 * presetApp whether the app is controllable, preset, or read-only. Only active rows of
 * controllable and preset apps get click listeners, which receive the row's own views so a tap can
 * redraw the row in place. Icons are reset on every bind and then one is marked from the entry's
 * control state.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.ArrayList;

public class PermissionAdapter extends BaseAdapter {
	
	public PermissionAdapter(PermissionDetailFragment permissiondetailfragment,
			ArrayList arraylist)
    {
        super();
        owner = permissiondetailfragment;
        items = arraylist;
    }
	
	@Override
	public int getCount(){
		return items.size();
	}
	
	@Override
	public Object getItem(int i)
	{
		return items.get(i);
	}
	
	@Override
	public long getItemId(int i){
		return (long) i;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		TextView textview;
		TextView textview1;
		ImageView imageview;
		ImageView imageview1;
		ImageView imageview2;
		View view2; 
		int res;
		// A recycled row keeps whatever the previous bind left, which is why the icons are reset
		// to their selectors further down before the selected one is chosen.
		if(view == null)
			view = LayoutInflater.from(owner.appContext).inflate(2130903072, viewgroup, false);
		PermissionInfo2 permissioninfo2 = (PermissionInfo2)items.get(i);
		textview = (TextView)ViewHolderUtils.findViewCached(view, R.id.name_tv);
		textview1 = (TextView)ViewHolderUtils.findViewCached(view, R.id.permission_value_tv);
		// Only the last row shows split_bottom.
		ViewHolderUtils.findViewCached(view, R.id.split_bottom).setVisibility(i == -1 + getCount() ? 0 : 8);
		
		// a loaded app that may not be controlled shows every permission as allowed
		boolean readOnly = owner.appPerms != null && !owner.appPerms.hasLevel();
		
		// A label resource id of 0 or less means the permission has no label, and the name becomes
		// empty.
		int textresid = permissioninfo2.permission.getLabelRes();
	    textview.setText(textresid > 0 ? owner.getString(textresid) : "");
	    
	    // Any other control, such as Fake on a permission other than fine location, falls back to
	    // the prompt label.
	    res = R.string.permission_prompt;
	    if(permissioninfo2.control == PermissionState.Prompt)
            res = R.string.permission_prompt;
        else
        if(permissioninfo2.control == PermissionState.Forbidden)
            res = R.string.permission_forbidden;
        else
        if(permissioninfo2.control == PermissionState.Allow)
            res = R.string.permission_allow;
		// Fine location in the Fake state shows the location label formatted with scanToken
		// instead of a fixed string.
		if(permissioninfo2.permission == PermissionType.ACCESS_FINE_LOCATION
				&& permissioninfo2.control == PermissionState.Fake)
        {
				String str = owner.getString(R.string.net_permission_location, new Object[] {
                    owner.scanToken
                });
				textview1.setText(str);
			
		}else{
			textview1.setText(res);
		}
		
		imageview = (ImageView)ViewHolderUtils.findViewCached(view, R.id.ImageView2);
        imageview1 = (ImageView)ViewHolderUtils.findViewCached(view, R.id.ImageView4);
        imageview2 = (ImageView)ViewHolderUtils.findViewCached(view, R.id.ImageView3);
        view2 = ViewHolderUtils.findViewCached(view, R.id.rl_center);
        
		// At most one of the two flags can be true, because isGranted needs appPerms loaded and
		// isFake needs it null.
		final boolean isGranted = owner.appPerms != null && owner.appPerms.hasLevel();
		final boolean isFake = owner.appPerms == null && owner.presetApp != null;
		
		// When neither flag holds, the row is greyed out (alpha 0.3, status text GONE) and its
		// icons made unclickable only if app permissions are loaded without a level. With no app
		// permissions and no preset app, this branch changes nothing.
		if(!isGranted && !isFake){
            if(owner.appPerms != null && !owner.appPerms.hasLevel()){
                textview1.setVisibility(8);
                view2.setAlpha(0.3F);
                imageview.setOnClickListener(null);
                imageview1.setOnClickListener(null);
                imageview2.setOnClickListener(null);
            }
		}
        else{
			textview1.setVisibility(0);
			// For controllable and preset apps the status text is shown and styled against the
			// recommended set permSet. That same set decides, through isPermissionEnabled, whether
			// the row is active.
			PermissionViewUtils.applyPermissionStyle(owner.appContext, permissioninfo2, owner.permSet, textview1);
			if(!PermissionViewUtils.isPermissionEnabled(permissioninfo2, owner.permSet)){
				view2.setAlpha(0.3F);
                imageview.setOnClickListener(null);
                imageview1.setOnClickListener(null);
                imageview2.setOnClickListener(null);
			}
			else{
				view2.setAlpha(1.0F);
                // Each bind creates new listener objects, and each one gets the same three icons
                // and text view so a tap can update the whole row.
                imageview.setOnClickListener(new AllowClickListener(this, imageview, permissioninfo2, imageview1, imageview2, isGranted, 
                		isFake, textview1));
                imageview1.setOnClickListener(new LocationClickListener(this, permissioninfo2,
                		isGranted, 
                		isFake,
                		imageview, 
                		imageview1, 
                		imageview2, 
                		textview1));
                	
                imageview2.setOnClickListener(new PermissionSwitchListener(this, imageview, permissioninfo2, imageview1, imageview2,
                		isGranted, 
                		isFake,
                		textview1));
			}
        }

        // All three icons are reset to their unselected selectors, with the middle one depending
        // on the permission, before one is marked selected.
        imageview.setImageResource(R.drawable.allow_selector);
        
        if(permissioninfo2.permission == PermissionType.ACCESS_FINE_LOCATION)
            imageview1.setImageResource(R.drawable.location_fake_selector);
        else
            imageview1.setImageResource(R.drawable.prompt_selector);
        
        imageview2.setImageResource(R.drawable.forbidden_selector);
        
        // A read-only row always shows Allow as selected, whatever its control value. Other rows
        // pick the icon from their control, and a control outside these four leaves all three
        // unselected.
        if(readOnly)
            imageview.setImageResource(R.drawable.allow_selected);
        else if(permissioninfo2.control == PermissionState.Allow)
            imageview.setImageResource(R.drawable.allow_selected);
        else if(permissioninfo2.control == PermissionState.Prompt)
            imageview1.setImageResource(R.drawable.prompt_selected);
        else if(permissioninfo2.control == PermissionState.Forbidden)
            imageview2.setImageResource(R.drawable.forbidden_selected);
        else if(permissioninfo2.control == PermissionState.Fake)
            imageview1.setImageResource(R.drawable.fake_selected);
       
		return view;
	}
	
	/**
	 * Supplies the context, strings, app permissions, preset app, permSet and scanToken; the click
	 * listeners reach it through owner.owner.
	 */
	final PermissionDetailFragment owner;
	/**
	 * Holds PermissionInfo2 entries. Position i maps directly to items.get(i), unlike
	 * PermissionListAdapter, which has a title row.
	 */
	private final ArrayList items;

}
