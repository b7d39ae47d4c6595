/*
 * Runs ZNativeCall.z10 on the APK path off the main thread. On the main thread, a zero result
 * starts the install, and any other result reports the end of the flow with code 2.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.AsyncTask;

import com.gardatia.appmaster.InstallApkResultBuilder;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.core.ZNativeCall;

class NativeCheckTask extends AsyncTask<String, Void, Boolean>
{
	NativeCheckTask(final PurgeInstallActivity2 paramPurgeInstallActivity2)
  {
	  this.host = paramPurgeInstallActivity2;
  }
	
  final PurgeInstallActivity2 host;

  @Override
  protected Boolean doInBackground(String[] paramArrayOfString)
  {
    // Only the first parameter is read. verifyApkNative passes a one-element array holding
    // apkPath.
    return Boolean.valueOf(ZNativeCall.z10(paramArrayOfString[0]) == 0);
  }
    
  @Override
  protected void onPostExecute(Boolean paramBoolean)
  {
    // The identity comparison works because Boolean.valueOf returns the shared Boolean.TRUE or
    // Boolean.FALSE instance.
    if(Boolean.TRUE == paramBoolean){
      // Passing false keeps startInstall from showing the install toast.
      this.host.startInstall(false);
      return;
    }
      
    PurgeService.notifyInstallEnd(this.host, new InstallApkResultBuilder().setProgress(2)
                                    .setTotal(this.host.installResult)
                                    .setStatus(this.host.purgeType).setPackageName(this.host.pkgName)
                                    .setApkPath(this.host.apkPath)
                                    .setPurged(this.host.autoFlag).build());
  }
}
