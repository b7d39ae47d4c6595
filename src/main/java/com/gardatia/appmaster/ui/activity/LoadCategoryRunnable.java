/*
 * Loads the item list for the activity's protection category and hands it to ApplyCategoryRunnable
 * on the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.List;

import com.gardatia.appmaster.control.permission.ProtectionMode;

class LoadCategoryRunnable implements Runnable {

    final PermissionCategoryActivity activity;

    LoadCategoryRunnable(PermissionCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List configs = null;
        // Categories are compared by reference. The first two branches also set categoryName,
        // while the third leaves it unchanged. A category that matches none leaves configs null.
        if (ProtectionMode.SAVINGSPEED == activity.category) {
            configs = activity.getBootItems();
            activity.categoryName = "500100100";
        } else if (ProtectionMode.PRIVACYPROTECTION == activity.category) {
            configs = activity.getPrivacyItems();
            activity.categoryName = "500100200";
        } else if (ProtectionMode.SOFTDISGUISE == activity.category) {
            configs = activity.getMiscItems();
        }
        
        // The list is built on whatever thread runs this, but the activity's items are changed
        // only inside runOnUiThread.
        activity.runOnUiThread(new ApplyCategoryRunnable(this, configs));
    }
}
