package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

/**
 * Holds one permission and one state fixed at construction. It passes them to
 * savePermission on whatever thread runs it.
 */
class ApplyPermissionRunnable implements Runnable
{
    final PermissionState state;
    final PermissionType permission;
    final PermissionDetailFragment owner;
    
    ApplyPermissionRunnable(PermissionDetailFragment permissiondetailfragment, PermissionType permissiontype, PermissionState permissionstate)
    {
        owner = permissiondetailfragment;
        permission = permissiontype;
        state = permissionstate;
    }

    @Override
    public void run()
    {
    	owner.savePermission(permission, state);
    }
}
