package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.gardatia.appmaster.util.DialogUtils;

import java.lang.ref.WeakReference;

/**
 * UI handler of TransparentUpdateActivity. Message 2 (sent from onDestroy) dismisses the progress
 * dialog that the update click opened.
 */
class UpdateHandler extends Handler {
    private final WeakReference activityRef;

    UpdateHandler(TransparentUpdateActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        TransparentUpdateActivity activity = (TransparentUpdateActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                if (activity.progressDialog != null) {
                    DialogUtils.dismissDialogSafely(activity.progressDialog);
                    activity.progressDialog = null;
                }
                break;
        }
    }
}
