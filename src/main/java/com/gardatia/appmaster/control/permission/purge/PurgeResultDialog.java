/*
 * A result dialog with a checkbox and leave and confirm buttons. The confirm listener sets
 * confirmed and the dismiss listener reads it. If it is true, the uninstall starts; if it is
 * false, a failure is posted and the activity finishes.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class PurgeResultDialog extends ConfirmDialog {
    final AppPurgeInstallUninstallActivity activity;
    /**
     * Only ConfirmActionClickListener sets this. Because it starts false, any other way of closing
     * the dialog counts as leaving.
     */
    boolean confirmed = false;

    PurgeResultDialog(final AppPurgeInstallUninstallActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void initViews() {
        showCheckBox();
        setTitle(R.string.result);
        setMessage(this.activity.getResources().getString(R.string.alert_dialog_result_tip));
        // Touching outside also closes the dialog, which takes the not-confirmed branch of
        // ResultDismissListener.
        setCanceledOnTouchOutside(true);
        setCancelText(R.string.alert_dialog_result_leave);
        setConfirmText(R.string.alert_dialog_result_confirm);
        setCancelListener(new DismissLogClickListener(this));
        setConfirmListener(new ConfirmActionClickListener(this));
        setOnDismissListener(new ResultDismissListener(this));
    }
}
