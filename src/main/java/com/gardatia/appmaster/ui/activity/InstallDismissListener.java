/*
 * Closes a step dialog when its confirm button is clicked. Advancing to the next step is left to
 * the dialog's own dismiss listener.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class InstallDismissListener implements View.OnClickListener
{
  InstallDismissListener(PurgeInstallActivity2 paramPurgeInstallActivity2, ConfirmDialog paramConfirmDialog)
  {
	  this.host = paramPurgeInstallActivity2;
	  this.dialog = paramConfirmDialog;
  }
    
  final PurgeInstallActivity2 host;
  final ConfirmDialog dialog;

  @Override
  public void onClick(View view)
  {
    // Dismissing triggers StepDismissListener, which moves dialogStep forward.
    this.dialog.dismiss();
  }
}
