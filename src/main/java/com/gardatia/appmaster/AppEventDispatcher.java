package com.gardatia.appmaster;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.CheckAppUpdateService;
import com.gardatia.appmaster.control.ScanLifecycle;

public class AppEventDispatcher implements ResultCallback {
  Context context;
  ScanLifecycle scanListener;

  AppEventDispatcher(Context context) {
    // The listener holds a back reference to this dispatcher.
    scanListener = new ScanStateListener(this);
    this.context = context;
  }

  private static void sendScanAction(Context context, String action, String pkgName){
    Intent i = new Intent();
    i.setAction(action);
    // Explicit component: each action reaches only the AppScanResultState service, with the
    // package in the pkgName extra.
    i.setComponent(new ComponentName(context, AppScanResultState.class));
    i.putExtra("pkgName", pkgName);
    context.startService(i);
  }

  final void startUpdateServiceIfNeeded(){
    // The update service starts only when the app store helper is disabled.
    if(!AppStoreHelper.getInstance().isEnabled()){
      Intent updateIntent = new Intent(context, CheckAppUpdateService.class);
      context.startService(updateIntent);
    }
  }

  @Override
  public void onDone() {
    // If the scan is still running, the listener is registered and the update check waits until
    // later.
    if(AppScanResultState.isScanCompleted()) {
      startUpdateServiceIfNeeded();
    } else {
      AppScanResultState.registerScanListener(scanListener);
    }
  }

  @Override
  public void onResult(String pkg) {
    sendScanAction(context, "ACTION_ADD_APK", pkg);
  }

  @Override
  public void onWarning(String pkgName) {
    sendScanAction(context, "ACTION_REMOVE_APK", pkgName);
  }

  @Override
  public void onFailure(String pkgName) {
    sendScanAction(context, "ACTION_UPDATE_APK", pkgName);
  }
}
