/*
 * Closes the permission warning dialog without confirming it. The dismiss listener then reports a
 * cancel.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class WarningCancelListener implements View.OnClickListener
{

	WarningCancelListener(PermissionWarningDialog paramPermissionWarningDialog)
  {
	  this.host = paramPermissionWarningDialog;
  }
    
  final PermissionWarningDialog host;

  @Override
  public void onClick(View view)
  {
    this.host.dismiss();
  }
}
