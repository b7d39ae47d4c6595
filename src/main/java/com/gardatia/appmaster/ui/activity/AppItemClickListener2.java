package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.model.AppRecord;

import java.util.ArrayList;

/**
 * Handles a tap on one row of OneTapProcIgnoreAdapter by marking that app as ignored.
 */
class AppItemClickListener2 implements View.OnClickListener {
    final OneTapProcIgnoreAdapter owner;
    final AppRecord app;
    final View view;
    final int position;

    AppItemClickListener2(OneTapProcIgnoreAdapter owner, AppRecord app, View view, int position) {
        this.owner = owner;
        this.app = app;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An app already in candidateList is not added or sent to controlManager again, but its row is
        // still refreshed.
        if (!owner.activity.candidateList.contains(app)) {
            owner.activity.candidateList.add(app);
            ArrayList<AppRecord> records = new ArrayList<AppRecord>();
            records.add(app);
            // removeApps takes a list, so the single app is wrapped in a one-element list.
            owner.activity.controlManager.removeApps(records);
        }

        owner.activity.ignoreAdapter.updateItem(this.view, position);
    }
}
