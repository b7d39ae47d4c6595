/*
 * Click listener that passes the clicked view to the record activity's dismissDialog. The
 * constructor is private, so create is the only way to build one.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

final class MonitorRecordClickListener implements View.OnClickListener {
    private final AppMonitorRecordActivity activity;

    private MonitorRecordClickListener(AppMonitorRecordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AppMonitorRecordActivity activity) {
        return new MonitorRecordClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(v);
    }
}
