/*
 * Confirmation dialog for AppPurgeInstallUninstallActivity. Two flags choose its layout: with
 * install options it shows a confirm button and a cancel button, and otherwise it shows a single
 * confirm button with no cancel button. allowKeep only changes button texts. The message is
 * formatted with the activity's packageLabel, and a PurgeDismissListener is attached in both
 * layouts.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class PurgeConfirmDialog extends ConfirmDialog {
    final AppPurgeInstallUninstallActivity activity;
    final boolean allowKeep;
    final boolean showInstallOptions;

    boolean dismissed = false;

    PurgeConfirmDialog(AppPurgeInstallUninstallActivity activity, Context context, boolean showInstallOptions, boolean allowKeep) {
        super(context);
        this.activity = activity;
        this.showInstallOptions = showInstallOptions;
        this.allowKeep = allowKeep;
    }

    @Override
    protected void initViews() {
        if ( showInstallOptions ) {
            setConfirmText(2131230953);
            setConfirmListener(new ConfirmClickListener(this));

            // In the two-button layout the cancel button still runs PurgeOkClickListener;
            // allowKeep changes only its text.
            setCancelText(allowKeep ? 2131230954 : 2131230950);
            setCancelListener(new PurgeOkClickListener(this));
        } else {
            setConfirmText(allowKeep ? 2131230954 : 2131230951);
            setConfirmListener(new PurgeSkipClickListener(this));

            setCancelButtonVisible(false);
        }

        setOnDismissListener(new PurgeDismissListener(this));

        setTitle(2131230991);
        setMessage(activity.getResources().getString(2131230952, activity.packageLabel));
        // Touching outside does not close the dialog, but back does because it stays cancelable,
        // and a cancel also reaches PurgeDismissListener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
