/*
 * Handler that applies download-list messages to a DownloadTaskFragment held through a weak
 * reference, so queued messages do not keep the fragment alive. Message code 2 replaces the task
 * list, 1 shows the empty view, 3 redraws the list and 4 reloads it.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class ActivityHandler extends Handler {
    final WeakReference activityRef;

    ActivityHandler(DownloadTaskFragment activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message msg) {
        DownloadTaskFragment dlgRef = (DownloadTaskFragment) activityRef.get();
        // Drops the message when the fragment is gone, detached or its activity is finishing.
        if (null == dlgRef || null == dlgRef.getActivity() || dlgRef.getActivity().isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 2:
                // msg.obj must hold a List, or this cast throws.
                List list = (List) msg.obj;
                dlgRef.tasks.clear();
                dlgRef.tasks.addAll(list);
                dlgRef.refreshList();
                break;
            case 1:
                dlgRef.showEmptyView();
                break;
            case 3:
                dlgRef.adapter.notifyDataSetChanged();
                break;
            case 4:
                dlgRef.loadTasks();
                break;
            default:
                break;
        }
    }
}
