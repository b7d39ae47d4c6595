/*
 * Moves the step dialogs forward when one closes. Step 1 becomes step 2 and retries the install,
 * and step 2 starts the native APK check. Any other step does nothing.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

class StepDismissListener implements DialogInterface.OnDismissListener
{
	StepDismissListener(PurgeInstallActivity2 paramPurgeInstallActivity2)
  {
	  this.host = paramPurgeInstallActivity2;
  }
    
  final PurgeInstallActivity2 host;

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    switch(this.host.dialogStep){
    case 1:
      // The step must be updated before retryInstall, so the next step dialog shows the step-2
      // text and its dismissal leads to verifyApkNative.
      this.host.dialogStep = 2;
      this.host.retryInstall();
      break;

    case 2:
      this.host.verifyApkNative();
      break;
    }

  }
}
