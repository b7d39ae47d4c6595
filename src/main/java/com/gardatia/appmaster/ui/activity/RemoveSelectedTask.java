package com.gardatia.appmaster.ui.activity;

import java.util.ArrayList;

/**
 * Removes the picked apps from the shown list, then adds them to appManager's ignore list.
 */
class RemoveSelectedTask implements Runnable {
    final ScrollEndListener owner;

    RemoveSelectedTask(ScrollEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(Object item : this.owner.activity.allItems) {
            this.owner.activity.selectedItems.remove(item);
        }
        this.owner.activity.listAdapter.notifyDataSetChanged();
        // The empty view appears only once no apps remain.
        if(this.owner.activity.selectedItems.size() <= 0) {
            this.owner.activity.showEmptyState();
        }

        // A copy is passed because allItems is cleared right after.
        ArrayList uuappsList = new ArrayList();
        uuappsList.addAll(this.owner.activity.allItems);
        this.owner.activity.appManager.addApps(uuappsList);
        this.owner.activity.allItems.clear();
    }
}
