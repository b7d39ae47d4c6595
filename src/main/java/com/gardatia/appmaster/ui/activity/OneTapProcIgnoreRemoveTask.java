/*
 * Removes every dismissed record in candidateList from ignoreList, refreshes the adapter and shows
 * the empty state once nothing is left.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.AppRecord;

import java.util.List;

class OneTapProcIgnoreRemoveTask implements Runnable {
    final OneTapProcIgnoreDismissListener owner;

    OneTapProcIgnoreRemoveTask(final OneTapProcIgnoreDismissListener owner) {
        this.owner = owner;
    }

    public void run() {
        for (final AppRecord record : (List<AppRecord>) this.owner.activity.candidateList) {
            this.owner.activity.ignoreList.remove(record);
        }
        this.owner.activity.ignoreAdapter.notifyDataSetChanged();
        // Candidates are cleared last, so the next flush removes only rows dismissed after this
        // one; remove drops one equal element for each candidate.
        if (this.owner.activity.ignoreList.size() <= 0) {
            this.owner.activity.showEmptyState();
        }
        this.owner.activity.candidateList.clear();
    }
}
