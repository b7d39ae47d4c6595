/*
 * On click, logs analytics event 500104004 with the package name, the current time and the row's
 * text, deletes the history record with recordId through RecordDao, then sets lastPosition on the
 * adapter's activity to -1 so no position stays marked after the removal.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.Spannable;
import android.view.View;

import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.network.BuryingPointManager;

class LogAndDismissClickListener implements View.OnClickListener {
    final RecordCursorAdapter holder;
    final String pkgName;
    final Spannable text;
    final long recordId;

    LogAndDismissClickListener(final RecordCursorAdapter holder, final String pkgName, Spannable text, long recordId) {
        this.holder = holder;
        this.pkgName = pkgName;
        this.text = text;
        this.recordId = recordId;
    }

    @Override
    public void onClick(View v) {
        BuryingPointManager.recordEvent("500104004", pkgName, null, System
                .currentTimeMillis(), text.toString());
        RecordDao.removeRecord(recordId);
        holder.activity.lastPosition = -1;
    }
}
