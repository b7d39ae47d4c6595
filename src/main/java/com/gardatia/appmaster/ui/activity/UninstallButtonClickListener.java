/*
 * Click handler for a row's uninstall button. It uninstalls the package captured when the row was
 * bound, using the adapter's activity as context.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.InstallUtils;

class UninstallButtonClickListener implements View.OnClickListener {
    final StoreManagerUninstallAdapter adapter;
    final String packageName;

    UninstallButtonClickListener(StoreManagerUninstallAdapter adapter, String packageName) {
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // The uninstall is started only if DeviceUtils still reports the package as installed;
        // otherwise the click does nothing.
        if (DeviceUtils.isPackageInstalledAny(adapter.activity, packageName)) {
            InstallUtils.uninstallPackage(adapter.activity, packageName);
        }
    }
}
