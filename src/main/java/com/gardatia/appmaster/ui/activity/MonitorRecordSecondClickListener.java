/*
 * Click listener that passes the clicked view to the record activity's onClearConfirmed. The
 * constructor is private, so create is the only way to build one.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

final class MonitorRecordSecondClickListener implements View.OnClickListener {
    private final AppMonitorRecordActivity activity;

    private MonitorRecordSecondClickListener(AppMonitorRecordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AppMonitorRecordActivity activity) {
        return new MonitorRecordSecondClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onClearConfirmed(v);
    }
}
