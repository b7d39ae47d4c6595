/*
 * Adds a purge-explanation dialog to the base activity: it names the app, shows one confirm
 * button, cannot be dismissed by back or an outside touch, and closes only when confirm is
 * pressed.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.view.View;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.util.DialogUtils;

public class BaseDialogActivity extends BaseAppActivity {
    /**
     * Called from DialogDismissListener on confirm; the clicked view is not used.
     */
    static void dismissDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    protected void showPurgeDialog(AppPermissionUsage item) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(this.getString(R.string.permission_purge_dialog_title));
        // The app name is passed as the format argument of the message string.
        dialog.setMessage(this.getString(R.string.permission_purge_dialog_message, new Object[]{item.getAppName()}));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmText(R.string.got_it);
        // With cancelling and outside touches turned off and the cancel button hidden, the confirm
        // button is the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCancelButtonVisible(false);

        View.OnClickListener onDismissListener = DialogDismissListener.create(dialog);
        dialog.setConfirmListener(onDismissListener);

        DialogUtils.showDialogSafely(dialog);
    }
}
