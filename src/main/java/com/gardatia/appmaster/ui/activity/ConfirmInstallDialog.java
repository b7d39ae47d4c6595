/*
 * Sets up the dialog that handleExistingInstall shows for a package present under another user, in
 * one of two layouts. In install mode, confirm starts an uninstall for all users through
 * ConfirmYesListener, and cancel goes to ConfirmPrimaryListener. In the other mode only the
 * confirm button is visible, and it goes to ConfirmSecondaryListener. Every button marks confirmed
 * before dismissing. ConfirmDismissListener reports an end only when no button was pressed.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class ConfirmInstallDialog extends ConfirmDialog
{
  /**
   * Set by the button listeners and read by ConfirmDismissListener to tell a button press apart
   * from a plain dismissal.
   */
  boolean confirmed = false;    
  final PurgeInstallActivity2 host;
  /**
   * True when handleExistingInstall found the current user id to be 0.
   */
  final boolean installMode;
  
  ConfirmInstallDialog(final PurgeInstallActivity2 paramPurgeInstallActivity2, Context paramContext, boolean paramBoolean)
  {
    super(paramContext);
    this.host =  paramPurgeInstallActivity2;
    this.installMode = paramBoolean;
  }

  @Override
  protected void initViews(){
    // Button texts depend on host.installDone, which the activity sets after an uninstall returns
    // with a successful or package-gone result.
    if(installMode){
        setConfirmText(R.string.select_install_confirm_message);
        ConfirmYesListener installsuc = new ConfirmYesListener(this);
        this.setConfirmListener(installsuc);
        int negativeText = (!this.host.installDone) ? R.string.uninstall_or_install_warning_dialog_yes
                                                     : R.string.ondev_select_install_confirm_uninstall_yes;

        setCancelText(negativeText);
        ConfirmPrimaryListener uninstallsuc = new ConfirmPrimaryListener(this);
        setCancelListener(uninstallsuc);
    }else{
        int positiveText = (!this.host.installDone) ? R.string.select_install_confirm_message_install
                                                     : R.string.ondev_select_install_confirm_uninstall_yes;
        setConfirmText(positiveText);
        ConfirmSecondaryListener canelinstall = new ConfirmSecondaryListener(this);
        setConfirmListener(canelinstall);
        this.setCancelButtonVisible(false);
    }

    // Attached for both modes, so a back-key dismissal is always reported.
    setOnDismissListener(new ConfirmDismissListener(this));
    setTitle(R.string.permission_warning_dialog_title);
    setMessage(this.host.getResources().getString(R.string.select_install_confirm_title, new Object[]{ this.host.label}));
    // Touches outside cannot close the dialog, but the back key can, since the dialog stays
    // cancelable.
    setCanceledOnTouchOutside(false);
    setCancelable(true);
  }
}
