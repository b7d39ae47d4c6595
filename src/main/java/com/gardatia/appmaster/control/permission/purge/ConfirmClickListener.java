/*
 * Handles the confirm dialog's confirm button. It marks the dialog as handled, switches the
 * activity to apply to all, and posts code 1 so ActivityHandler starts the uninstall.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PurgeConfirmDialog dialog;

    ConfirmClickListener(PurgeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both flags are set before dismiss so that PurgeDismissListener neither reports a result
        // nor finishes the activity.
        this.dialog.dismissed = true;
        this.dialog.activity.isForAll = true;
        this.dialog.activity.resultHandler.sendEmptyMessage(1);
        this.dialog.dismiss();
    }
}
