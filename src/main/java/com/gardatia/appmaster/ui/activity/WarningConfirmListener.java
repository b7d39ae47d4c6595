/*
 * Handles the warning dialog's confirm button. If the checkbox is ticked, it turns off the
 * uninstall tip. It then marks the dialog confirmed and closes it.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.prefs.AppPrefs;

class WarningConfirmListener implements View.OnClickListener
{

	WarningConfirmListener(PermissionWarningDialog paramPermissionWarningDialog)
  {
	  this.host = paramPermissionWarningDialog;
  }
    
  final PermissionWarningDialog host;

  @Override
  public void onClick(View paramView)
  {
    if(this.host.isChecked()){
      AppPrefs.disableUninstallTip();
    }

    // Must be set before dismiss, because WarningDismissListener reads it to decide whether to
    // uninstall.
    this.host.confirmed = true;
    this.host.dismiss();
  }
}
