/*
 * Applies the Fake state to the location permission of the owner's loaded app through
 * PermissionHelper2. It uses the application context, not the fragment, and reads owner.appPerms
 * only at the moment it runs.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionHelper2;

class FakeLocationRunnable implements Runnable
{
    final PermissionDetailFragment owner;

    FakeLocationRunnable(PermissionDetailFragment permissiondetailfragment)
    {
        owner = permissiondetailfragment;
    }

    @Override
    public void run()
    {
        PermissionHelper2.applyLocationPermission(AppState.getAppContext(), owner.appPerms, PermissionState.Fake);
    }

}
