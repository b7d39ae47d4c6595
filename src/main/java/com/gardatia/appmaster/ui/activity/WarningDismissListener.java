package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

import com.gardatia.appmaster.InstallApkResultBuilder;
import com.gardatia.appmaster.control.permission.purge.PurgeService;

/**
 * Decides the outcome when the permission warning dialog closes. A confirmed dialog starts an
 * uninstall for the current user only. Any other dismissal reports a cancel.
 */
class WarningDismissListener implements DialogInterface.OnDismissListener
{
	
	WarningDismissListener(PermissionWarningDialog paramPermissionWarningDialog)
  {
	  this.host = paramPermissionWarningDialog;
  }
    
  final PermissionWarningDialog host;

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
	// host is the dialog, and host.host is the activity that owns the flow.
	if(this.host.confirmed)
    {
		// The false argument uses request code 100, whose result goes to the single-user branch of
		// onActivityResult.
		this.host.host.startUninstall(this.host.host.pkgName, false);
    }else{
       // uninstallResultCode gives 16 here when uniInstalled is true, else 22.
       PurgeService.notifyInstallEnd(this.host.host, new InstallApkResultBuilder().setProgress(this.host.host.uninstallResultCode(PurgeResult.CANCEL, false))
                                .setTotal(this.host.host.installResult).setStatus(this.host.host.purgeType)
                                .setPackageName(this.host.host.pkgName).setApkPath(this.host.host.apkPath).setPurged(this.host.host.autoFlag).build());

    }
  }
}
