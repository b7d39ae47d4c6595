/*
 * Runs the flow for one APK file: read its archive info, optionally uninstall the existing
 * package, install the APK through a resolved installer, and report a numeric outcome to
 * PurgeService.notifyInstallEnd. Each external screen is launched with startActivityForResult, and
 * onActivityResult continues the flow by request code. The codes are 100 for an uninstall for this
 * user, 104 for an uninstall for all users, 101 for the install, 102 for the tip screen and 103
 * for the permission screen. The dialogs and listeners in this package read and change the
 * package-private fields directly. Per-package state is saved in onSaveInstanceState and restored
 * in onCreate so that recreation keeps the flow going.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.InstallApkResultBuilder;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.permission.purge.ApkSignHelper;
import com.gardatia.appmaster.control.permission.purge.PurgeListener;
import com.gardatia.appmaster.control.permission.purge.PurgeNotifier2;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.control.permission.purge.PurgeTask2;
import com.gardatia.appmaster.control.tip.ServiceManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.NotificationStack;
import com.gardatia.appmaster.util.NotifyItem;
import com.gardatia.appmaster.util.ToastUtils;
import com.gardatia.installer.InstallerResolver;
import com.gardatia.purge.PurgeInstallHelper;

import java.io.File;
import java.util.ArrayList;

public class PurgeInstallActivity2
  extends Activity
  implements PurgeListener

{

    private static final String TAG = PurgeInstallActivity2.class.getSimpleName();
	protected String label;
	protected AutoCancelTimer countdownTimer;
	protected PurgeResult result;
	protected PurgeNotifier2 purgeManager;
	protected int purgeState;
	String apkPath;
  /**
   * Holds packages reported while the manager is silent. onBatchStart forwards it to the batch
   * configuration page.
   */
  protected ArrayList purgeList = new ArrayList();
  /**
   * Set when ApkSignHelper.needsPurge accepts the file. It is passed as the purged flag in every
   * end report.
   */
  boolean autoFlag;
  /**
   * Set in the request-100 result once the uninstall succeeds or the package is gone. The
   * confirmation dialog reads it to pick texts and actions.
   */
  boolean installDone = false;
  /**
   * Filled from the installer's INSTALL_RESULT extra and sent as the total in end reports.
   */
  int installResult = 0;
  /**
   * Either 1 or 2. It selects the step dialog's text, and StepDismissListener advances it.
   */
  int dialogStep = 1;
  /**
   * Read from the EXT_PURGE_TYPE extra in onCreate, with a default of 4. It selects the manager
   * and is sent as the status.
   */
  protected int purgeType = 4;
  Handler handler = null;
  protected boolean accessibilityShown = false;
  String pkgName;
  /**
   * The package's lastUpdateTime captured just before the install. The request-101 result compares
   * against it to detect an install even when the result code is not OK.
   */
  private long updateTime = 0L;
  private boolean uniInstalled;
  private boolean uniForAll;
  /**
   * Set only by verifyApkNative. It selects the second variant of each code in resultToCode and
   * stops INSTALL_RESULT from being read on return.
   */
  private boolean installOriApk;
	
  private void notifyPurgeResult(String paramString, int paramInt)
  {
    // In silent mode, the package is queued for batch configuration and success is reported
    // immediately. Otherwise the user is sent to the permission screen, whose result arrives as
    // request 103.
    if (this.purgeManager.isSilent())
    {
      this.purgeList.add(this.pkgName);
	  
      result = PurgeResult.SUCCESS;
      PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setStatus(paramInt).setProgress(resultToCode(result)).setTotal(this.installResult).setPackageName(this.pkgName).setApkPath(this.apkPath).setPurged(this.autoFlag).build());
      return;
	}

    // paramInt is used both as the status in the report and as the notification type to dismiss.
    // onActivityResult passes purgeType.
    NotificationStack.dismissForType(paramInt);
    openPermissionSetting(paramString);
  }
    
  void startInstall(boolean paramBoolean)
  {
    // Without a manager nothing happens, including no end report.
    if (this.purgeManager != null)
    {
      PurgeTask2 info = this.purgeManager.getInfo();
      if (this.apkPath != null && info != null)
      {
        // The task is tagged with index 10010 before progress is pushed to the manager's
        // listeners.
        info.setIndex(10010);
        this.purgeManager.notifyProgress(info);
        if (this.pkgName != null)
        {
          try {
            // A missing package throws NameNotFoundException, which is ignored. updateTime then
            // keeps its previous value, which is 0 after a request-101 result.
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(this.pkgName, 0);
            if (pkgInfo != null) {
              this.updateTime = pkgInfo.lastUpdateTime;
            }
          } catch (PackageManager.NameNotFoundException e) {
          }
        }
        Intent installIntent = new Intent("android.intent.action.VIEW");
        installIntent.setDataAndType(Uri.fromFile(new File(this.apkPath)), "application/vnd.android.package-archive");
        String installerPkg = InstallerResolver.getInstallerPackage();
        // TextUtils.isEmpty covers both null and "", so a missing installer falls through to the
        // code-28 report.
        if (!TextUtils.isEmpty(installerPkg)) {
          installIntent.setPackage(installerPkg);
          if (Build.VERSION.SDK_INT >= 14) {
            // RETURN_RESULT asks the installer to return a result code. onActivityResult relies on
            // that code together with the timestamp check.
            installIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
          }
          startActivityForResult(installIntent, 101);
          if (info != null) {
            NotifyItem ntfItem = new NotifyItem(info.getPackageName(), info.getUserId(), info.getSourceFilePath());
            ntfItem.text = getString(2131231328, info.getDisplayName());
            NotificationStack.push(ntfItem);
          }
          // The toast is only shown when the caller passes true, as retryInstall does, and while
          // AppPrefs still allows it. Each showing increments the counter.
          if (paramBoolean && AppPrefs.shouldShowUninstallToast())
          {
            ToastUtils.showInstallToast(this);
            AppPrefs.incrementUninstallToastCount();
          }
        } else {
          PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setProgress(28).setTotal(installResult).setStatus(this.purgeType).setPackageName(pkgName).setApkPath(apkPath).setPurged(autoFlag).build());
        }
      }
      else
      {
        // Reached when apkPath or the manager's task is null. The end is reported with code 29.
        Logger.logError(TAG, "startInstallInternal: " + this.apkPath + " " + (info != null ? info.getPackageName() : null));
        PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setProgress(29).setTotal(installResult).setStatus(this.purgeType).setPackageName(pkgName).setApkPath(apkPath).setPurged(autoFlag).build());
      }
    }
  }
    
  private void showInstallConfirm(boolean paramBoolean)
  {
    ConfirmInstallDialog localConfirmInstallDialog = new ConfirmInstallDialog(this, this, paramBoolean);
    DialogUtils.showDialogSafely(localConfirmInstallDialog);
  }
    
  void showStepDialog()
  {
    ConfirmDialog localConfirmDialog = new ConfirmDialog(this);
    // Without cancel, the back key cannot close the step dialog, so only the confirm button ends
    // it and StepDismissListener always runs afterward.
    localConfirmDialog.setCancelable(false);
                        
    // A step other than 1 or 2 leaves the dialog with only a title.
    switch(dialogStep)
    {
      case 1:
        localConfirmDialog.setMessage(R.string.uninstall_warning_new_one_message);
        localConfirmDialog.setCancelText(R.string.confirm_uninstall_description1);
        break;
      case 2:
        localConfirmDialog.setMessage(R.string.uninstall_warning_new_two_message);
        localConfirmDialog.setCancelText(R.string.confirm_uninstall_description2);
        break;
    }
    
    localConfirmDialog.setTitle(R.string.confirm_dialog_title);
    localConfirmDialog.setCancelButtonVisible(false);
    InstallDismissListener installdis = new InstallDismissListener(this, localConfirmDialog);
    localConfirmDialog.setConfirmListener(installdis);
    StepDismissListener dismisslistener = new StepDismissListener(this);
    localConfirmDialog.setOnDismissListener(dismisslistener);
    DialogUtils.showDialogSafely(localConfirmDialog);
  }
    
  void verifyApkNative()
  {
    // Must be set before the task runs, because the later install result is read against the
    // original-APK branches.
    this.installOriApk = true;
    NativeCheckTask verifyApkNativeTask = new NativeCheckTask(this);//JNI check task
    String[] taskarry = { this.apkPath };
    verifyApkNativeTask.execute(taskarry);
  }
    
  private void resetState()
  {
    // Clears only the per-file flags. installDone, installResult, apkPath and purgeList carry over
    // from an earlier file.
    this.uniInstalled = false;
    this.uniForAll = false;
    this.dialogStep = 1;
    this.installOriApk = false;
    this.pkgName = null;
    this.label = null;
    this.autoFlag = false;
  }
    
  private void showAccessibilityDialog()
  {
    PermissionWarningDialog tip = new PermissionWarningDialog(this, this);
    DialogUtils.showDialogSafely(tip);
  }
    
  private boolean handleExistingInstall()
  {
    // The dialog is needed only when the device has several users and the package is missing for
    // isPackageInstalledAny but present for isPackageInstalledExtended.
    boolean needConfirm = DeviceUtils.hasMultipleUsers() && !DeviceUtils.isPackageInstalledAny(this, pkgName)
                          && DeviceUtils.isPackageInstalledExtended(this, pkgName);
	
    if(needConfirm){
       // When the user id is 0, the dialog opens in install mode and offers an uninstall for all
       // users.
       boolean zero_userid = DeviceUtils.getMyUserId() == 0;
       showInstallConfirm(zero_userid);        
    }    

    // Callers skip retryInstall when this is true, and the dialog's listeners continue the flow
    // instead.
    return needConfirm;                   
  }
	
  /**
   * Maps an install outcome to a report code, using uniInstalled and installOriApk. For example,
   * SUCCESS with uniInstalled true and installOriApk false gives 10, while SUCCESS with
   * uniInstalled false gives 13 whatever installOriApk is. Any outcome other than SUCCESS, FAILED
   * or CANCEL throws IllegalArgumentException.
   */
  int resultToCode(PurgeResult paramPurgeResult)
  {
    switch(paramPurgeResult)
    {
      case SUCCESS:
		return uniInstalled ? (installOriApk ? 7 : 10) : 13;
	
      case FAILED:
        return uniInstalled ? (installOriApk ? 6 : 8) : 12;
		
      case CANCEL:
        return uniInstalled ? (installOriApk ? 5 : 9) : 11;
		
      default:
        throw new IllegalArgumentException();
    }      
  }
    
  /**
   * Maps an uninstall outcome to a report code. With all set, CANCEL gives 3 and FAILED gives 4.
   * Otherwise, both give 16 when uniInstalled is true, and 22 or 23 respectively when it is false.
   * SUCCESS throws in both branches.
   */
  int uninstallResultCode(PurgeResult result, boolean all)
  {
    if(all)
    {
      switch(result)
      {
        case CANCEL:
          return 3;

        case FAILED:
    	  return 4;
          
        default:
          throw new IllegalArgumentException();
       }
	  
    }else{
      switch(result)
      {
        case CANCEL:
    	  return uniInstalled ? 16 : 22;
          
        case FAILED:
    	  return uniInstalled ? 16 : 23;
          
        default:
          throw new IllegalArgumentException();
      }
    }
  }
    
  @Override
  public void onBatchStart()
  {
    // Nothing is launched while no package has been queued by notifyPurgeResult.
    if (!this.purgeList.isEmpty())
    {
      Intent permissionConfig = new Intent();
      permissionConfig.setAction("com.gardatia.appmaster.BATCH_PURGE_CONFIG_PAGE");
      permissionConfig.addCategory(Intent.CATEGORY_DEFAULT);
      if (PurgeInstallHelper.enabled) {
        permissionConfig.putExtra(PurgeInstallHelper.testTag, true);
      }
         
      permissionConfig.putStringArrayListExtra("permissionConfig", this.purgeList);
      startActivity(permissionConfig);
    }  
  }
	
  @Override
  public void onBatchEnd()
  {
  }

  @Override
  public void onItemAdded(PurgeTask2 paramPurgeTask)
  {
  }

  @Override
  public void onItemFailed(PurgeTask2 paramPurgeTask)
  {
	  // Only records the failing task's level. No report is sent from here.
	  this.purgeState = paramPurgeTask.getLevel();
  }
  
  
  @Override
  public void onItemFinished(PurgeTask2 paramPurgeTask)
  {
    PurgeNotifier2.showErrorToast(this, paramPurgeTask);
    NotificationStack.dismissForType(paramPurgeTask.getUserId());
  }
	
  @Override
  public void onItemPaused(PurgeTask2 paramPurgeTask)
  {
    PurgeNotifier2.showStatusToast(this, paramPurgeTask);
    // The package name and path for this report come from the paused task, not from this
    // activity's fields. The code sent is 0.
    PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setStatus(this.purgeType).setProgress(0).setTotal(this.installResult).setPackageName(paramPurgeTask.getLabel()).setApkPath(paramPurgeTask.getSourceFilePath())
	.setPurged(this.autoFlag).build());
  }
	
  @Override
  public void onItemPurged(PurgeTask2 paramPurgeTask)
  {
  }
	
  @Override
  public void onItemRemoved(PurgeTask2 paramPurgeTask)
  {
    NotifyItem localNotifyItem = new NotifyItem(paramPurgeTask.getPackageName(), paramPurgeTask.getUserId(), paramPurgeTask.getSourceFilePath());
    localNotifyItem.text = getString(R.string.back_to_main_desc);
    NotificationStack.push(localNotifyItem);
  }

  protected void startInstallFromFile(File file)       
  {
    // Resetting first prevents flags from the previous file from changing this file's codes.
    resetState();
    
    AppBundle appbundle = ApkInfoHelper.getApkArchiveInfo(file);

    // A file that cannot be parsed, or a system package, ends the flow silently with no report.
    if((appbundle == null) || (appbundle.system))
        return;
        
    pkgName = appbundle.getPackageName();
    apkPath = file.getAbsolutePath();
    label = appbundle.getLabel();
    AppMasterAccessibilityService.startLabelWork(label, this);
    
    // Only files accepted here go through the uninstall-first path. All others install directly,
    // unless a confirmation dialog is needed first.
    boolean silentType = ApkSignHelper.needsPurge(this, appbundle);
    
    if(silentType)
    {
      autoFlag = true;      
      // This returns false in this class, so the uninstall starts directly unless a subclass
      // overrides it.
      if (needsAccessibility()){
    	 showAccessibilityDialog();
      }else{
          startUninstall(pkgName, false);
      }
        
    }else if(!handleExistingInstall()){
    	  
      retryInstall();
      
	}

  }
    
  /**
   * Hook for subclasses. When it returns true, the warning dialog appears before the uninstall.
   */
  protected boolean needsAccessibility()
  {
      return false;
  }


  protected void openPermissionSetting(String pkg)
  {
    Intent intent = new Intent(this, InstallSetPermissionActivity.class);
    intent.putExtra("pkgName", pkg);
    // The result comes back as request 103, which reports success.
    intent.putExtra("open_type", 1);
    if(PurgeInstallHelper.enabled) {
      intent.putExtra(PurgeInstallHelper.testTag, true);
    }
    startActivityForResult(intent, 103);
  }

  protected boolean showTipDialogIfNeeded()
  {
    boolean visible = false;
    // The tip screen opens at most once per activity, and the accessibilityShown flag survives
    // recreation. On the very first purge, the first-purge mark is only cleared and nothing is
    // shown.
    if(!accessibilityShown)
    {
        if(AppInfo.isFirstPurge()){
            AppInfo.markFirstPurgeDone();
        }else if(AppInfoStore.listApps().size() > 1 && ServiceManager.getInstance().isTipRequired()){
                  Intent intent = new Intent();
                  intent.setAction("com.gardatia.appmaster.SHOW_TIP_DIALOG");
                  intent.addCategory(Intent.CATEGORY_DEFAULT);
                  startActivityForResult(intent, 102);
                  accessibilityShown=true;

                  visible = true;
        }
    }

    // True only when the tip screen was actually launched.
    return visible;
  }



  public void startCountdown()
  {	
      // 1 × 60 × 1000 gives a 60,000 ms timeout with 1,000 ms ticks.
      final int TIMEOUT = 1 * 60 * 1000;
  	// The timer is created once and then restarted on later calls.
  	if (countdownTimer == null){
  		this.countdownTimer = new AutoCancelTimer(this, TIMEOUT, 1000);
  	}
  	
  	this.countdownTimer.startTimer();
  }
    
    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
      boolean uninstallAll = false;
      
      switch(paramInt1)
      {
        case 100:
          if(paramIntent != null)
          {
            this.installResult = paramIntent.getIntExtra("android.intent.extra.INSTALL_RESULT", 0);
          }

          PurgeResult rpurgeresult;
          // -1 is Activity.RESULT_OK. The uninstall also counts as done when the package is no
          // longer installed, whatever the result code.
          if(paramInt2 == -1 || !DeviceUtils.isPackageInstalledAny(this, pkgName))
          {
            this.uniInstalled = true;
            installDone = true;

            if(pkgName != null){
                AppState.getAppDelegate().onWarning(pkgName);
            }
              
            // If the package still exists for another user, the confirmation dialog takes over and
            // the install waits for it.
            if((paramInt1 == 100) && (handleExistingInstall()))
            {
              break;
            }
             
            retryInstall();
            return;
          }

          // 0 is Activity.RESULT_CANCELED. Any other non-OK code counts as FAILED.
          if(paramInt2 == 0){
            rpurgeresult = PurgeResult.CANCEL;
          }else{
            rpurgeresult = PurgeResult.FAILED;
          }

          if(paramInt1 == 104){
            uninstallAll = true;  
          }
            
          // For example, a cancelled uninstall with uniInstalled false is reported with code 22.
          PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setProgress(uninstallResultCode(rpurgeresult, uninstallAll))
                                        .setTotal(installResult).setStatus(purgeType).setPackageName(pkgName).setApkPath(apkPath).setPurged(autoFlag).build());
          
          break;
            
        case 101:
          // In the original-APK path, installResult keeps its earlier value.
          if((!installOriApk) && (paramIntent != null)) 
          {
            this.installResult = paramIntent.getIntExtra("android.intent.extra.INSTALL_RESULT", 0);
          }

          long time = 0L;
          if(pkgName != null){
            try{
                PackageInfo pkgInfo = getPackageManager().getPackageInfo(pkgName, 0);
                if(pkgInfo != null){
                    time = pkgInfo.lastUpdateTime;
                }
            }catch (PackageManager.NameNotFoundException e){ }
          }

          // Success is a RESULT_OK code or a changed, non-zero lastUpdateTime. For example, a
          // stored value of 1000 and a current value of 2000 count as installed even if the
          // installer returned cancel.
          if((paramInt2 == -1) || (time != 0) && (time != this.updateTime))
          {
            if(pkgName != null) {
              AppState.getAppDelegate().onResult(pkgName);
            }
              
            // The original-APK path reports resultToCode(SUCCESS), which is 7 if uniInstalled is
            // true, else 13. The other path goes through notifyPurgeResult.
            if (installOriApk) {
                PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setProgress(resultToCode(PurgeResult.SUCCESS))
                             .setTotal(this.installResult).setStatus(purgeType).setPackageName(pkgName).setApkPath(apkPath).setPurged(autoFlag).build());
            } else {
                notifyPurgeResult(pkgName, purgeType);
            }
          }else{

            if((uniInstalled) && (!installOriApk)){
              // After an uninstall, a failed install of the processed APK hands control to the
              // handler with message 1 instead of reporting.
              handler.sendEmptyMessage(1);
            }else{

              if(paramInt2 == 0){
                 result = PurgeResult.CANCEL;
              }else{
                 result = PurgeResult.FAILED;
              }

              PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setProgress(resultToCode(result))
                                        .setTotal(installResult).setStatus(purgeType).setPackageName(pkgName).setApkPath(apkPath).setPurged(autoFlag).build());
            }
          }

          // Cleared so that the next install compares against a fresh timestamp.
          this.updateTime = 0L;
          break;

        case 102:
            if(paramInt2 == -1){
                startCountdown();
            }else{
                // A tip screen that does not return OK resumes the purge without the countdown.
                PurgeService.continuePurge(this, 0);
            }

            return;

        case 103:
            if(paramInt2 != 1){
                result = PurgeResult.SUCCESS;
            }
            
            // This always reports the SUCCESS code, whatever the permission screen returned.
            PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setProgress(resultToCode(PurgeResult.SUCCESS))
                                    .setTotal(installResult).setStatus(purgeType).setPackageName(pkgName).setApkPath(apkPath).setPurged(autoFlag).build());
            
            break;
      
        case 104:
            // The all-users uninstall counts as done on RESULT_OK, or when neither installation
            // check finds the package. Otherwise, handleExistingInstall may show the dialog again.
            if((paramInt2 == -1) || (!DeviceUtils.isPackageInstalledAny(this, pkgName)) && 
                                    (!DeviceUtils.isPackageInstalledExtended(this, pkgName)))
            {
                uniForAll = true;

                retryInstall();
            }else{
                handleExistingInstall();
            }
            
            break;
            
       }
    }
  
    @Override
    public void onConfigurationChanged(Configuration paramConfiguration)
    {
      super.onConfigurationChanged(paramConfiguration);
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
      super.onCreate(paramBundle);

      // Without an intent, neither the purge type nor the manager can be resolved.
      if(getIntent() == null){
        finish();
        return;
      }
  
      // The handler is created before any dialog or listener can send messages 1 or 2 to it.
      handler = new PurgeStepHandler(this);
      this.purgeType = getIntent().getIntExtra("EXT_PURGE_TYPE", 4);
      this.purgeManager = PurgeService.getManager(this.purgeType);

      if(purgeManager == null) {
        Logger.logError(TAG, "n o");
        finish();  
        return;
      }
    
      // Registered before any state is restored, so manager callbacks reach this instance.
      purgeManager.setListener(this);
      if(paramBundle != null){

        pkgName = paramBundle.getString("com.gardatia:pkgName");
        updateTime = paramBundle.getLong("com.gardatia:update");
        label = paramBundle.getString("com.gardatia:label");
        apkPath = paramBundle.getString("com.gardatia:path");
        uniInstalled = paramBundle.getBoolean("com.gardatia:uni");
        uniForAll = paramBundle.getBoolean("com.gardatia:uni_for_all");
        // These keys must match those written in onSaveInstanceState. installDone and the timer
        // are not restored.
        purgeList = paramBundle.getStringArrayList("com.gardatia:purge_list");
        installOriApk = paramBundle.getBoolean("com.gardatia:install_ori_apk");
        accessibilityShown = paramBundle.getBoolean("com.gardatia:show_accessibility_dialog");
        autoFlag = paramBundle.getBoolean("com.gardatia:auto_flag");
        installResult = paramBundle.getInt("com.gardatia:install_result");
        dialogStep = paramBundle.getInt("com.gardatia:dialog_step", 1);
          
      }else{
        // Signals the manager only on a fresh start, so recreation does not start the flow again.
        purgeManager.signal();
      }

    }
  
    @Override
    protected void onDestroy() 
    {
        if(this.purgeManager != null)
        {
          // Detaches only if this screen is still the registered listener.
          if(this.purgeManager.getListener() == this)
          {
            this.purgeManager.setListener(null);
          }
          this.purgeManager = null;
        }

        if(handler != null){
          // Pending messages are dropped so that none reach a destroyed activity.
          handler.removeCallbacksAndMessages(null);
          handler = null;
        }
        
        super.onDestroy();
    }
  
    @Override
    protected void onSaveInstanceState(Bundle paramBundle)
    {
      super.onSaveInstanceState(paramBundle);
      // purgeType is not saved because onCreate reads it again from the intent.
      paramBundle.putString("com.gardatia:pkgName", this.pkgName);
      paramBundle.putLong("com.gardatia:update", this.updateTime);
      paramBundle.putString("com.gardatia:label", this.label);
      paramBundle.putString("com.gardatia:path", this.apkPath);
      paramBundle.putBoolean("com.gardatia:uni", this.uniInstalled);
      paramBundle.putBoolean("com.gardatia:uni_for_all", this.uniForAll);
      paramBundle.putStringArrayList("com.gardatia:purge_list", this.purgeList);
      paramBundle.putBoolean("com.gardatia:install_ori_apk", this.installOriApk);
      paramBundle.putBoolean("com.gardatia:show_accessibility_dialog", this.accessibilityShown);
      paramBundle.putBoolean("com.gardatia:auto_flag", this.autoFlag);
      paramBundle.putInt("com.gardatia:install_result", this.installResult);
      paramBundle.putInt("com.gardatia:dialog_step", this.dialogStep);
    }
    
    protected void retryInstall()
    {
      // The install toast is allowed on this path.
      startInstall(true);
    }
    
    protected void startUninstall(String packageName, boolean forAll)
    {
      // A package that neither check finds needs no uninstall, so the install starts straight
      // away.
      if (DeviceUtils.isPackageInstalledAny(this, packageName) || 
    		  DeviceUtils.isPackageInstalledExtended(this, packageName)) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE", packageURI);
        String installerPkg = InstallerResolver.getUninstallerPackage();
        if (!TextUtils.isEmpty(installerPkg)) {
          uninstallIntent.setPackage(installerPkg);
          if (Build.VERSION.SDK_INT >= 14) {
            uninstallIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
          }
          // forAll selects both the all-users extra and the request code, 104 for true and 100 for
          // false, which sends the result to a different branch.
          uninstallIntent.putExtra("android.intent.extra.UNINSTALL_ALL_USERS", forAll);
          startActivityForResult(uninstallIntent, forAll ? 104 : 100);

          PurgeTask2 info = null;
          if (purgeManager != null)
            info = purgeManager.getInfo();
          if (info != null) {
            NotifyItem ntfItem = new NotifyItem(info.getPackageName(), info.getUserId(), info.getSourceFilePath());
            ntfItem.text = getString(R.string.my_uninstaller_hint, new Object[] { info.getDisplayName() });
            NotificationStack.push(ntfItem);
          }
          if (AppPrefs.shouldShowUninstallToast())
          {
            ToastUtils.showUninstallToast(this);
          }
        } else {
          // When no uninstaller package resolves, the end is reported with code 27.
          PurgeService.notifyInstallEnd(this, new InstallApkResultBuilder().setProgress(27).setTotal(installResult).setStatus(purgeType).setPackageName(packageName).setApkPath(apkPath).setPurged(autoFlag).build());
        }
      }
      else
      {
        retryInstall();
      }
    }
	
	
}
