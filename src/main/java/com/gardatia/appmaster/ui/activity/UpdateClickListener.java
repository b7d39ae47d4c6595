package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.util.LocalPurifyLauncher;

/**
 * Updates the app from the downloaded APK through the purify service, with its progress screen.
 */
class UpdateClickListener implements View.OnClickListener {
    final TransparentUpdateActivity activity;

    UpdateClickListener(TransparentUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = activity.createProgressDialog();
        LocalPurifyLauncher.startLocalPurify(activity, null, activity.filePath, activity.filePath, true);
        activity.finish();
    }
}
