/*
 * Updates the store badge whenever the observed content changes.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.ContentObserver;

class StoreDataObserver extends ContentObserver {

    final AppStoreActivity activity;

    public StoreDataObserver(AppStoreActivity xx) {
        // The activity's handler is passed on, so change callbacks are delivered through it.
        super(xx.handler);
        activity = xx;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        activity.updateBadge();
    }
}
