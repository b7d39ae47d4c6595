/*
 * View holder that caches one download row's icon, status icon, title and progress layout, tied to
 * a TaskListAdapter.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.ui.views.DownloadProgressLayout;

class DownloadItemHolder {
    final TaskListAdapter owner;
    ImageView icon;
    ImageView statusIcon;
    TextView titleText;

    DownloadProgressLayout progressLayout;

    DownloadItemHolder(TaskListAdapter adapter) {
        owner = adapter;
    }
}
