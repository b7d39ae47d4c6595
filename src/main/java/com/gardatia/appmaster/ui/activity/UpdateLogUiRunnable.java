/*
 * Applies one finished load to MonitoringLogFragment on the UI thread. It stores the cursor, shows
 * the empty view only when both BoostInfoManager values, the notification count and the cursor's
 * row count are all zero, otherwise fills the three summary texts, and then hands the cursor to
 * the adapter.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.MatrixCursor;
import android.view.View;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.ByteSizeHelper;
import com.gardatia.appmaster.util.TimeFormatter;

class UpdateLogUiRunnable implements Runnable {
    final MonitoringLogLoader loader;
    final MatrixCursor cursor;
    final long useCount;
    final long useTime;

    UpdateLogUiRunnable(MonitoringLogLoader loader, MatrixCursor cursor, long useCount, long useTime) {
        this.loader = loader;
        this.cursor = cursor;
        this.useCount = useCount;
        this.useTime = useTime;
    }

    @Override
    public void run() {
        // Checked again here because the fragment can detach between the loader's post and this
        // run.
        if (!loader.fragment.isAdded()) {
            return;
        } else {
            loader.fragment.logCursor = cursor;
            if (useCount == 0 && useTime == 0 && loader.fragment.notificationCount == 0
                    && (loader.fragment.logCursor == null || loader.fragment.logCursor.getCount() == 0)) {
                loader.fragment.emptyView.setVisibility(View.VISIBLE);
                loader.fragment.dataView.setVisibility(View.GONE);
            } else {
                loader.fragment.emptyView.setVisibility(View.GONE);
                loader.fragment.dataView.setVisibility(View.VISIBLE);
                // useCount is shown as a duration and useTime as a byte size with no fraction.
                loader.fragment.summaryCountText.setText(loader.fragment.getString(R.string.app_monitor_usecount_format, TimeFormatter.formatDurationFull(
                        loader.fragment.appContext, useCount)));
                loader.fragment.summaryTimeText.setText(loader.fragment.getString(R.string.app_usetime_desc, ByteSizeHelper.formatBytesNoFraction(
                        useTime)));
                loader.fragment.summaryLatestText.setText(loader.fragment.getString(R.string.app_monitor_notification, loader.fragment.notificationCount));

            }
            // Runs in both branches; changeCursor closes the previous cursor, and an empty cursor
            // still clears the old rows.
            loader.fragment.adapter.changeCursor(loader.fragment.logCursor);
        }
    }
}
