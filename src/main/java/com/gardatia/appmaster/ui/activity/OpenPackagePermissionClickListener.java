/*
 * Opens InstallSetPermissionActivity for the package name tagged on the clicked row view, passing
 * it as the "pkgName" extra.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gardatia.appmaster.R;

class OpenPackagePermissionClickListener implements View.OnClickListener {

    final PurgeCursorAdapter owner;

    OpenPackagePermissionClickListener(PurgeCursorAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // PurgeCursorAdapter.bindView stores this tag on app_view, the view this listener is
        // attached to; a missing tag makes the click do nothing.
        String packageName = (String)v.getTag(R.id.package_name);
        if (packageName != null) {
            Intent intent = new Intent(owner.activity, InstallSetPermissionActivity.class);
            intent.putExtra("pkgName", packageName);
            owner.activity.startActivity(intent);
        }
    }
}
