/*
 * Runs whenever the purge confirm dialog closes. If no button set dismissed, it reports a failure
 * whose message is the do_purge_done string filled with the package label. Unless apply-to-all was
 * chosen, it then finishes the activity.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.DialogInterface;

import com.gardatia.appmaster.R;

class PurgeDismissListener implements DialogInterface.OnDismissListener {
    final PurgeConfirmDialog dialog;

    PurgeDismissListener(PurgeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!this.dialog.dismissed) {
            String err = this.dialog.activity.getResources().getString(R.string.do_purge_done, new Object[]{this.dialog.activity.packageLabel});
            this.dialog.activity.strategy.handleResult(false, err, true);
        }
        // Only ConfirmClickListener sets isForAll, and that keeps the activity open for the
        // uninstall it queued.
        if (!this.dialog.activity.isForAll) {
            this.dialog.activity.finish();
        }
    }
}
