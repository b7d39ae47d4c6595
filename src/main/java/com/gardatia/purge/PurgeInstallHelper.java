/*
 * Exposes a static enabled flag and a test tag beside two static hooks whose bodies do nothing.
 */
package com.gardatia.purge;

import com.gardatia.appmaster.Purge;

public class PurgeInstallHelper
{
  public static boolean enabled = false;
  public static String testTag = "purge_test";

  public static void reset()
  {
  }

  public static void onInstallResult(Purge.InstallApkResult result)
  {
  }
}
