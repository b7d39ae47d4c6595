/*
 * Rebuilds the ignore list from the control manager's apps, first enabling the add button and
 * registering the activity's observer. With no apps it shows the empty state and leaves ignoreList
 * as it was.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.AppRecord;

import java.util.List;

class OneTapProcIgnoreRefreshTask implements Runnable {
    final OneTapProcIgnoreListActivity activity;

    OneTapProcIgnoreRefreshTask(final OneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.addButton.setEnabled(true);
        activity.controlManager.addChangeListener(activity.controlObserver);
        final List<AppRecord> myList = activity.controlManager.getApps();
        if (myList.size() > 0) {
            activity.showListState();
            activity.ignoreList.clear();
            for (int i = 0; i < myList.size(); i++) {
                // Copies without duplicates, judged by equals: apps [A, B, A] become [A, B]. Each
                // contains check scans the whole list, so the copy takes quadratic time.
                if (!activity.ignoreList.contains(myList.get(i))) {
                    activity.ignoreList.add(myList.get(i));
                }
            }
            activity.ignoreAdapter.notifyDataSetChanged();
        } else {
            activity.showEmptyState();
        }
    }
}
