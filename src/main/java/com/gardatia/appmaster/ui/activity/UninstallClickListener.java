/*
 * Click handler that posts code 1 to the activity's handler to show progress, then asks the
 * uninstaller chosen by InstallerResolver to remove pkgName through ACTION_UNINSTALL_PACKAGE and a
 * package: URI.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardatia.installer.InstallerResolver;

class UninstallClickListener implements View.OnClickListener {
    final TransparentStoreUpdateActivity activity;
    
    UninstallClickListener(TransparentStoreUpdateActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(1);
        Uri uri = Uri.parse("package:" + activity.pkgName);
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
        intent.setPackage(InstallerResolver.getUninstallerPackage());
        // The outcome returns to the activity's onActivityResult with request code 123.
        activity.startActivityForResult(intent, 123);
    }
}
