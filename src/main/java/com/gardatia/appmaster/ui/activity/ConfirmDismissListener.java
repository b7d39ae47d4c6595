/*
 * Reports the end of the install flow to PurgeService when the install confirmation dialog closes
 * without any of its buttons having been pressed. The result carries fixed code 22 and the host
 * activity's current type, install result, package, APK path and auto flag.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

import com.gardatia.appmaster.InstallApkResultBuilder;
import com.gardatia.appmaster.control.permission.purge.PurgeService;

class ConfirmDismissListener implements DialogInterface.OnDismissListener
{

  ConfirmDismissListener(ConfirmInstallDialog paramConfirmInstallDialog)
  {
	  this.dialog = paramConfirmInstallDialog;
  }
    
  final ConfirmInstallDialog dialog;

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // Every button listener sets confirmed before it calls dismiss. A button press therefore
    // returns here, and only a dismissal without a button press, such as the back key, reaches the
    // report below.
    if(this.dialog.confirmed) {
      return;
    }
      
    PurgeService.notifyInstallEnd(this.dialog.host, new InstallApkResultBuilder().setStatus(this.dialog.host.purgeType)
                                    .setProgress(22).setTotal(this.dialog.host.installResult).setPackageName(this.dialog.host.pkgName).setApkPath(this.dialog.host.apkPath)
                                    .setPurged(this.dialog.host.autoFlag).build());
  }
}
