/*
 * On flush, passes each app queued in DisguiseAddActivity's items to applyDisguise in list order,
 * then empties the list so the next flush starts clean.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.ui.views.FlushListener;

import java.util.Iterator;

class PendingSelectionFlusher implements FlushListener {
    final DisguiseAddActivity activity;

    PendingSelectionFlusher(DisguiseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void flush() {
        Iterator iterator = this.activity.items.iterator();
        while(iterator.hasNext()) {
            this.activity.applyDisguise((AppRecord) iterator.next());
        }

        this.activity.items.clear();
    }
}
