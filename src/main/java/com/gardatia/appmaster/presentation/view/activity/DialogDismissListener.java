/*
 * Click listener holding one ConfirmDialog; a click dismisses that dialog through
 * BaseDialogActivity.dismissDialog.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

final class DialogDismissListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private DialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialog dialog) {
        return new DialogDismissListener(dialog);
    }

    @Override
    public void onClick(View view) {
        BaseDialogActivity.dismissDialog(this.dialog, view);
    }
}
