/*
 * Carries UI work for TaskManagerApkFragment by message code. Code 1 shows the empty view, 2
 * applies a file-name array, and 3 and 6 show toasts. Code 4 shows the progress dialog, and 5
 * closes it and reloads the list.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {
    /**
     * Weak, so pending messages do not keep the fragment alive; messages that arrive after it is
     * collected, or after its activity is gone or finishing, are dropped.
     */
    final WeakReference activityRef;

    MessageHandler(TaskManagerApkFragment fragment) {
        activityRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        TaskManagerApkFragment fragment = (TaskManagerApkFragment)activityRef.get();
        if(fragment != null) {
            Activity activity = fragment.getActivity();
            if(activity != null && !activity.isFinishing()) {
                switch (message.what) {
                    case 1:
                        fragment.showEmptyView();
                        break;
                    case 2:
                        // A null obj becomes an empty array, so applyApkList never receives null
                        // from here.
                        String[] fileNames = message.obj != null ? (String[]) message.obj : new String[0];
                        TaskManagerApkFragment.applyApkList(fragment, fileNames);
                        break;
                    case 3:
                        Toast.makeText(fragment.getActivity(), 2131231187, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        fragment.showProgressDialog();
                        break;
                    case 5:
                        fragment.dismissProgressDialog();
                        fragment.reloadApkList();
                        break;
                    case 6:
                        Toast.makeText(fragment.getActivity(), 2131231186, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
