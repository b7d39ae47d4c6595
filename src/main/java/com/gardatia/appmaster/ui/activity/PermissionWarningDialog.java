/*
 * Shows a warning dialog with a checkbox before an uninstall. WarningConfirmListener may turn off
 * the uninstall tip and marks the dialog confirmed. WarningCancelListener only dismisses.
 * WarningDismissListener then either starts the uninstall or reports a cancel, depending on the
 * confirmed flag.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class PermissionWarningDialog extends ConfirmDialog
{

  PermissionWarningDialog(final PurgeInstallActivity2 paramPurgeInstallActivity2, Context paramContext)
  {
	super(paramContext);
    
	this.host = paramPurgeInstallActivity2;
  }
    
  final PurgeInstallActivity2 host;
  /**
   * Written by WarningConfirmListener and read by WarningDismissListener. It stays false for
   * cancel, back key or an outside touch.
   */
  boolean confirmed = false;

  @Override
  protected void initViews()
  {
    showCheckBox();
    setTitle(R.string.permission_warning_dialog_title);
    setMessage(this.host.getResources().getString(R.string.permission_warning_dialog_display));
    // A touch outside dismisses without confirmation, so it is reported the same way as the cancel
    // button.
    setCanceledOnTouchOutside(true);
    setCancelText(R.string.permission_warning_dialog_cancel);
    setConfirmText(R.string.permission_warning_dialog_confirm);
    WarningCancelListener cancellistener = new WarningCancelListener(this);
    setCancelListener(cancellistener);
    WarningConfirmListener confirmlistener = new WarningConfirmListener(this);
    setConfirmListener(confirmlistener);
    WarningDismissListener dismisslistener = new WarningDismissListener(this);
    setOnDismissListener(dismisslistener);
  }
}
