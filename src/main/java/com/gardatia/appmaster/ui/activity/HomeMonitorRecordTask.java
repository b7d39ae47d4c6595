/*
 * Loads the given monitor records into the scrolling tip and then starts it scrolling; the texts
 * are set first so that the scroll uses them.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.List;

class HomeMonitorRecordTask implements Runnable {

    final HomeActivity activity;
    final List records;

    HomeMonitorRecordTask(HomeActivity activity, List records) {
        this.activity = activity;
        this.records = records;
    }

    public void run() {
        activity.mMonitorRecordTip.setTexts(records);
        activity.mMonitorRecordTip.startScroll();
    }
}
