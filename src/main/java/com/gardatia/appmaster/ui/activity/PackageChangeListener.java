/*
 * Listens for package events on behalf of one PermissionDetailFragment. onPackageRemoved compares
 * the removed package name with the fragment's pkgName using TextUtils.equals, which also treats
 * two nulls as equal.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

import com.gardatia.appmaster.control.PackageEventListener;

class PackageChangeListener implements PackageEventListener
{

    final PermissionDetailFragment owner;
    
    PackageChangeListener(PermissionDetailFragment permissiondetailfragment)
    {
        owner = permissiondetailfragment;
    }

    @Override
    public void onPackageAdded(String s)
    {
    }

    @Override
    public void onPackageRemoved(String s)
    {
        if(TextUtils.equals(owner.pkgName, s))
        {
        }
    }

    @Override
    public void onPackageChanged(String s)
    {
    }
}
