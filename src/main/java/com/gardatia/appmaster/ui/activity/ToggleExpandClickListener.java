/*
 * Click handler on a record row's status icon. It logs an event with the package and summary, then
 * toggles the expanded row by writing the shared lastPosition. A newly opened row is scrolled into
 * view, and then every row is rebound.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.util.ViewUtils;

import android.text.Spannable;
import android.view.View;

class ToggleExpandClickListener implements View.OnClickListener {
    final RecordCursorAdapter adapter;
    final String pkgName;
    final Spannable summary;
    final int position;
    final View rootView;

    ToggleExpandClickListener(RecordCursorAdapter adapter, String pkgName, Spannable summary, int position, View rootView) {
        this.adapter = adapter;
        this.pkgName = pkgName;
        this.summary = summary;
        this.position = position;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        BuryingPointManager.recordEvent("500104003", pkgName, null,
                System.currentTimeMillis(), summary.toString());
        // Clicking the open row sets lastPosition to -1 and collapses it. Clicking another row
        // opens that row and closes the old one; for example, lastPosition 2 with a click on row 5
        // becomes 5.
        if (position == adapter.activity.lastPosition) {
            adapter.activity.lastPosition = -1;
        } else {
            adapter.activity.lastPosition = position;
        }

        if (adapter.activity.lastPosition != -1) {
            final int space2 = 2 * adapter.activity.getResources().getDimensionPixelOffset(R.dimen.space2);
            ViewUtils.scrollToVisible(adapter.activity.recordList, rootView, space2);
        }

        adapter.notifyDataSetChanged();
    }
}
