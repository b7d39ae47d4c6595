/*
 * Runnable that shows the popup beside its anchor through AppListFragment2.showPopup. onItemClick
 * hands it to runOnUiThread so the window is shown on the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

final class ShowPopupTask implements Runnable {
    private final Resources resources;
    private final PopupWindow popup;
    private final View anchor;

    private ShowPopupTask(Resources resources, PopupWindow popup, View anchor) {
        this.resources = resources;

        this.popup = popup;

        this.anchor = anchor;
    }

    /**
     * The resources are kept so the offset can be computed from dimensions when the task runs.
     */
    public static Runnable create(Resources resources, PopupWindow popup, View anchor) {
        return new ShowPopupTask(resources, popup, anchor);
    }

    @Override
    public void run() {
        AppListFragment2.showPopup(resources, popup, anchor);
    }
}
