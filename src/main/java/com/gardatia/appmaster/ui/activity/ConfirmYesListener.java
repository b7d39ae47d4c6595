/*
 * Marks the confirmation dialog as answered and starts an uninstall of the host's package for all
 * users, which uses request code 104. It then closes the dialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class ConfirmYesListener implements View.OnClickListener
{

  ConfirmYesListener(ConfirmInstallDialog paramConfirmInstallDialog)
  {
	  this.dialog = paramConfirmInstallDialog;
  }
    
  final ConfirmInstallDialog dialog;

  @Override
  public void onClick(View paramView)
  {
    this.dialog.confirmed = true;
    // The true argument makes startUninstall set UNINSTALL_ALL_USERS and use request code 104.
    this.dialog.host.startUninstall(this.dialog.host.pkgName, true);
    this.dialog.dismiss();
  }
}
