/*
 * Decides what closing the result dialog means. A confirmed close starts the uninstall. Any other
 * close posts a failure naming the package, dismisses notifications of the activity's package type
 * and finishes the activity.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.DialogInterface;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.NotificationStack;

class ResultDismissListener implements DialogInterface.OnDismissListener {
    final PurgeResultDialog dialog;

    ResultDismissListener(PurgeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.confirmed) {
            this.dialog.activity.startUninstall();
            // Returning here keeps the activity open while the uninstall runs.
            return;
        }
        String err = this.dialog.activity.getString(R.string.do_purge_done, new Object[]{this.dialog.activity.packageLabel});
        this.dialog.activity.strategy.postResult(false, err, true);
        NotificationStack.dismissForType(this.dialog.activity.pkgType);
        this.dialog.activity.finish();
    }
}
