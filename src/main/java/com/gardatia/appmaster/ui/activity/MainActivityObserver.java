/*
 * Observer that answers every notification from the Observable it is registered with by calling
 * the main activity's updateContent; the notification argument is ignored.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.Observable;
import java.util.Observer;

class MainActivityObserver implements Observer {
    final MainActivity activity;

    MainActivityObserver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(final Observable observable, final Object o) {
        this.activity.updateContent();
    }
}
