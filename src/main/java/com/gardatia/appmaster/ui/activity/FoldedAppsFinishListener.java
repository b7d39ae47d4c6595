/*
 * Finishes FoldedAppsActivity when the count matching its appType drops to zero, or as soon as the
 * footer is shown; permission changes are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionType;

class FoldedAppsFinishListener implements FoldedAppsListener {
    final FoldedAppsActivity activity;

    FoldedAppsFinishListener(FoldedAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int protectCount, int uuCount) {
        // appType 0 watches protectCount, appType 1 watches uuCount, and an activity already
        // finishing is skipped. Example: appType 1 with counts (0, 0) fails the first branch and
        // finishes through the second.
        if(protectCount == 0
                && this.activity.appType == 0
                && !this.activity.isFinishing()) {
            this.activity.finish();
        }
        else if(uuCount == 0
                && this.activity.appType == 1
                && !this.activity.isFinishing()) {
            this.activity.finish();
        }

    }

    @Override
    public void onPermissionChanged(PermissionType permission) {
    }

    @Override
    public void onFooterShown() {
        this.activity.finish();
    }
}
