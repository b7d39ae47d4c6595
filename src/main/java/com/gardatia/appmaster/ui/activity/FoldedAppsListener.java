/*
 * Notices sent by FoldedAppsFragment: the footer was shown, the permission filter changed, and the
 * counts after each data update.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionType;

interface FoldedAppsListener {
    void onFooterShown();
    void onPermissionChanged(PermissionType permissionType);
    void onCountChanged(int elapse, int total);
}
