/*
 * Handles the only visible button of the non-install-mode confirmation dialog. The host handler
 * gets message 2 if the uninstall step is done. Otherwise the end is reported with code 21. The
 * dialog closes either way.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.InstallApkResultBuilder;
import com.gardatia.appmaster.control.permission.purge.PurgeService;

class ConfirmSecondaryListener implements View.OnClickListener
{
  ConfirmSecondaryListener(final ConfirmInstallDialog paramConfirmInstallDialog)
  {
	  this.dialog = paramConfirmInstallDialog;
  }
    
  final ConfirmInstallDialog dialog;

  @Override
  public void onClick(View paramView)
  {
    // Set before dismiss so that ConfirmDismissListener skips its own report.
    this.dialog.confirmed = true;

    if(this.dialog.host.installDone){
      this.dialog.host.handler.sendEmptyMessage(2);
    }else{
       PurgeService.notifyInstallEnd(this.dialog.host, new InstallApkResultBuilder().setStatus(this.dialog.host.purgeType)
                                        .setProgress(21).setTotal(this.dialog.host.installResult).setPackageName(this.dialog.host.pkgName).setApkPath(this.dialog.host.apkPath)
                                        .setPurged(this.dialog.host.autoFlag).build());
    }

    this.dialog.dismiss();
  }
}
