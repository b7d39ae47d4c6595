package com.gardatia.appmaster.ui.activity;

import java.util.ArrayList;

/**
 * Removes selected apps from the shown list, then hands them to appManager.
 */
class RemoveSelectedTask implements Runnable {
    final ScrollEndListener owner;

    RemoveSelectedTask(ScrollEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(Object item : this.owner.activity.selectedApps) {
            this.owner.activity.apps.remove(item);
        }
        this.owner.activity.adapter.notifyDataSetChanged();
        // The empty view appears only once no apps remain.
        if(this.owner.activity.apps.size() <= 0) {
            this.owner.activity.showEmptyView();
        }

        // A copy is passed because selectedApps is cleared right after.
        ArrayList uuappsList = new ArrayList();
        uuappsList.addAll(this.owner.activity.selectedApps);
        this.owner.activity.appManager.removeApps(uuappsList);
        this.owner.activity.selectedApps.clear();
    }
}
