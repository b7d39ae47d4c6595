/*
 * Worker that submits the feedback form and reports progress through the activity's uiHandler with
 * code 3, then 4, then 5 or 6. When agreeCheckBox is checked, the log file is zipped and attached
 * to the upload. If compression fails, nothing is uploaded, success stays false and the run ends
 * with code 6.
 */
package com.gardatia.appmaster.ui.activity;

import java.io.File;

import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.util.ZipUtils;

class FeedbackSubmitRunnable implements Runnable {
    final AppStoreSettingFeedBackActivity activity;

    FeedbackSubmitRunnable(AppStoreSettingFeedBackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void run() {
        // Code 3 shows the loading dialog before the blocking compression and upload begin.
        this.activity.uiHandler.sendEmptyMessage(3);
        boolean success = false;
        if (this.activity.agreeCheckBox.isChecked()) {
            if (ZipUtils.compress(this.activity.logFilePath, this.activity.uploadZipPath)) {
                File zipFile = new File(this.activity.uploadZipPath);
                success = HttpUtil.uploadLog(this.activity, this.activity.titleEdit.getText().toString().trim(), this.activity.contentEdit.getText().toString().trim(), zipFile);
            }
        } else {
            success = HttpUtil.uploadLog(this.activity, this.activity.titleEdit.getText().toString().trim(), this.activity.contentEdit.getText().toString().trim(), null);
        }

        // Code 4 is sent whether or not the upload succeeded, so the loading dialog closes before
        // the result message arrives.
        this.activity.uiHandler.sendEmptyMessage(4);
        if (success) {
            this.activity.uiHandler.sendEmptyMessage(5);
        } else {
            this.activity.uiHandler.sendEmptyMessage(6);
        }

    }
}
