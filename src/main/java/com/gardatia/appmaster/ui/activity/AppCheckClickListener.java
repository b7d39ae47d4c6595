/*
 * Toggles one row's package in AppListAdapter4's shared selectedPackages set when the row's check
 * area is clicked, then reports the new state to the adapter's callback. While
 * AppInfo.isFirstPurge() is true, no more than three packages can be selected; a further attempt
 * shows a toast and leaves the box unchecked.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.ToastUtil;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.util.DeviceUtils;

class AppCheckClickListener implements View.OnClickListener {
    final AppListAdapter4 adapter;
    final CheckBox checkBox;
    final String packageName;
    final AppRecord app;

    AppCheckClickListener(AppListAdapter4 adapter, CheckBox checkBox, String packageName, AppRecord app) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.packageName = packageName;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        boolean tag = true;
        boolean backupNeeded = false;

        if (checkBox.isChecked()) {
            adapter.selectedPackages.remove(packageName);
            checkBox.setChecked(false);
        } else {
            // tag is always true here, so the test reduces to: first purge not active, or fewer
            // than 3 selected. With first purge active and 3 already selected, 3 < 3 fails and
            // isSelectable is false.
            boolean isSelectable = !AppInfo.isFirstPurge() || adapter.selectedPackages.size() < 3 ? tag : false;

            if (isSelectable) {
                adapter.selectedPackages.add(packageName);
                // backupNeeded is computed only for a newly added package; a deselection or a
                // refused selection reports false.
                backupNeeded = DeviceUtils.isTrustedPackageInstalled(adapter.context, packageName, null);
                checkBox.setChecked(true);
            } else {
                ToastUtil.showToast(adapter.hostActivity);
            }
        }

        if (adapter.callback != null) {
            // The callback gets the box's state after the toggle, so a refused selection reports
            // unchecked.
            adapter.callback.onSelectionChanged(app, checkBox.isChecked(), backupNeeded);
        }
    }
}
