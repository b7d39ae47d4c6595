/*
 * Touch listener on the detail screen. For an app known only from the cloud and marked hidden, it
 * caches the app's package flags in ConfigValueMap on the first touch.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionProvider;
import com.gardatia.appmaster.provider.ConfigValueMap;

import android.view.MotionEvent;
import android.view.View;

class AppDetailTouchListener implements View.OnTouchListener {
    final AppDetailActivity2 activity;

    AppDetailTouchListener(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.localAppInfo == null && activity.cloudAppInfo != null
                && !ConfigValueMap.hasValue(activity.cloudAppInfo.getPackageName())
                && activity.cloudAppInfo.hidden) {
            int flag = PermissionProvider.queryPackageFlags(activity.cloudAppInfo.getPackageName());
            // A query returning 128 stores 128, and any other value, such as 64, stores 0.
            // Returning false leaves the touch to the view.
            ConfigValueMap.putValue(activity.cloudAppInfo.getPackageName(),
                    flag == 128 ? flag : 0);
        }

        return false;
    }
}
