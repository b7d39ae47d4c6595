/*
 * Called by PermissionsAdapter when a row's rule changes, with its app id.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import com.gardatia.appmaster.presentation.model.AppPolicyEntry;

public interface PermissionChangeListener {
    void onPermissionChanged(long appId, AppPolicyEntry entry);
}
