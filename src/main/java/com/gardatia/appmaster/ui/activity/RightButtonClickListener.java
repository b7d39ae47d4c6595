package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Accepts downloading over mobile data: the task from the intent is started in its queue type,
 * then the prompt closes.
 */
class RightButtonClickListener implements View.OnClickListener {
    final TrafficOverFlowActivity activity;

    RightButtonClickListener(TrafficOverFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.taskManager.startTask(activity.downloadTask, activity.downloadTaskType);
        activity.finish();
    }
}
