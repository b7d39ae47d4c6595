/*
 * Callback interface for added, removed and changed events, each given a package name.
 */
package com.gardatia.appmaster.control;

public interface PackageEventListener {
  public void onPackageAdded(String packageName);
  
  public void onPackageRemoved(String packageName);
  
  public void onPackageChanged(String packageName);
}
