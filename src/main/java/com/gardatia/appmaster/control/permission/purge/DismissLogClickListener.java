/*
 * Handles the result dialog's leave button by recording event 100 and dismissing. Because
 * confirmed stays false, ResultDismissListener then posts a failure and finishes the activity.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class DismissLogClickListener implements View.OnClickListener {
    final PurgeResultDialog dialog;

    DismissLogClickListener(PurgeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BuryingPointManager.recordEvent("500211007", "100");
        this.dialog.dismiss();
    }
}
