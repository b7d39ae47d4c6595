/*
 * Control listener that answers every apps-changed event by asking the ignore list activity to
 * schedule a refresh.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ControlListener;

class OneTapProcIgnoreCallback implements ControlListener {
    final OneTapProcIgnoreListActivity activity;

    OneTapProcIgnoreCallback(final OneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppsChanged() {
        activity.scheduleRefresh();
    }
}
