package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.List;

/**
 * Base of the permission screens whose pager holds one ReadPermissionFragment per permission
 * type; finds the fragment of a type among the attached fragments.
 */
public abstract class FragmentLookupActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Null when no attached ReadPermissionFragment shows that type.
     */
    ReadPermissionFragment findFragment(PermissionType type) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ReadPermissionFragment
                        && ((ReadPermissionFragment) fragment).getPermissionType() == type) {
                    return (ReadPermissionFragment) fragment;
                }
            }
        }
        return null;
    }
}
