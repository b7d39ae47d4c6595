/*
 * On flush, passes each app queued in the fragment's pendingSelections to showAppDetails in list
 * order, then clears the list; BaseAppListFragment hands it to its ListStateView.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.ui.views.FlushListener;

import java.util.Iterator;

class SelectionFlusher implements FlushListener {
    final BaseAppListFragment fragment;

    SelectionFlusher(BaseAppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void flush() {
        Iterator iterator = this.fragment.pendingSelections.iterator();
        while(iterator.hasNext()) {
            this.fragment.showAppDetails((AppRecord) iterator.next());
        }

        this.fragment.pendingSelections.clear();
    }
}
