/*
 * Main-thread handler for the permission fragment. Code 256, the same code ChangeObserver posts
 * after a one-second delay, reloads the scan result. The fragment is held weakly and is skipped
 * once it is no longer added.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RefreshHandler2
  extends Handler
{
  WeakReference ownerRef;
  
  RefreshHandler2(AppPermissionFragment owner)
  {
    ownerRef = new WeakReference(owner);
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    AppPermissionFragment owner = (AppPermissionFragment)ownerRef.get();
    if ((owner == null) || (!owner.isAdded())) {
      return;
    }
    switch (msg.what)
    {
    case 256: 
      owner.loadScanResult();
      break;
    }
  }
}
