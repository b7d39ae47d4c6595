/*
 * On click, logs analytics event 500104005 with the package name, the current time and the row's
 * text, then opens AppDetailActivity2 for that package through startWithPermissions, using the
 * adapter's activity as context.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.Spannable;
import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class LogAndOpenDetailClickListener implements View.OnClickListener {
    final RecordCursorAdapter holder;
    final String pkgName;
    final Spannable text;

    LogAndOpenDetailClickListener(final RecordCursorAdapter holder, final String pkgName, Spannable text) {
        this.holder = holder;
        this.pkgName = pkgName;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        BuryingPointManager.recordEvent("500104005", pkgName, null, System
                .currentTimeMillis(), text.toString());
        AppDetailActivity2.startWithPermissions(holder.activity, pkgName);
    }
}
