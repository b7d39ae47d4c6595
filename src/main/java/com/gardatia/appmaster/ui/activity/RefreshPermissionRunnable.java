/*
 * Calls AppInfoUpdater.isFlagSet with the owner's package name and true when run, and discards the
 * returned value.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.history.AppInfoUpdater;

class RefreshPermissionRunnable implements Runnable
{
    final PermissionDetailFragment owner;
    
    RefreshPermissionRunnable(PermissionDetailFragment permissiondetailfragment)
   {
        owner = permissiondetailfragment;
    }

    @Override
    public void run()
    {
        AppInfoUpdater.isFlagSet(owner.pkgName, true);
    }
}
