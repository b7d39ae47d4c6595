/*
 * On the allow button, when keepDataCheckBox is checked, stores a NamedRange in LogStore with the
 * package name, min 1, step 1 and max installMode. It then reports a system install and starts the
 * background install on PackageInstallerActivity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.history.LogStore;
import com.gardatia.appmaster.common.model.NamedRange;

class InstallAllowListener implements View.OnClickListener {
    final PackageInstallerActivity activity;

    InstallAllowListener(PackageInstallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.keepDataCheckBox.isChecked()) {
            NamedRange range = new NamedRange();
            range.setName(activity.apkInfo.getPackageName());
            range.setMin(1);
            range.setMax(activity.installMode);
            range.setStep(1);
            LogStore.addRecord(range);
        }

        activity.reportSystemInstall();
        activity.startBackgroundInstall();
    }
}
