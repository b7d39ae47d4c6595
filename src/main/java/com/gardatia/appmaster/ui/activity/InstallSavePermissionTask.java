/*
 * Saves the two boot options for the app and reports them. Each option's negated checked state
 * goes to PermissionProvider, and then a combined flag value is sent through Dispatcher.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionProvider;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.InfoFlag;
import com.gardatia.appmaster.core.ProtocolType;

class InstallSavePermissionTask implements Runnable {
    final InstallSetPermissionActivity activity;

    InstallSavePermissionTask(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PermissionProvider.setPrimaryFlag(InstallSetPermissionActivity.appId, !InstallSetPermissionActivity.bootOptionOneCheck.isChecked());
        PermissionProvider.setSecondaryFlag(InstallSetPermissionActivity.appId, !InstallSetPermissionActivity.bootOptionTwoCheck.isChecked());
        // Bit 32 and bit 16 mark unchecked options; bit 4 is always set
        int flags = (InstallSetPermissionActivity.bootOptionTwoCheck.isChecked()?0:32) + (!InstallSetPermissionActivity.bootOptionOneCheck.isChecked()?16:0) + 4;
        Dispatcher.sendRecord(InstallSetPermissionActivity.uid, InstallSetPermissionActivity.pkgName, ProtocolType.EProtocolType_u2a_GPermissionChanged, InfoFlag.NetLevel.getValue(), flags);
    }
}
