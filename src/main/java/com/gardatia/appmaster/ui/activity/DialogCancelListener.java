/*
 * Handles a dialog's cancel button in one of two forms, chosen by the constructor. For
 * FoldedAppsFragment it records an event and has the fragment dismiss its dialog; with a
 * ConfirmDialog it only dismisses that dialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.network.BuryingPointManager;

class DialogCancelListener implements View.OnClickListener {
    final FoldedAppsFragment host;

    /**
     * Set instead of host for AppDetailActivity's delete-app dialog, which this only closes.
     */
    final ConfirmDialog dialog;

    DialogCancelListener(FoldedAppsFragment host) {
        this.host = host;
        this.dialog = null;
    }

    DialogCancelListener(AppDetailActivity activity, ConfirmDialog dialog) {
        // host is left null, so this form depends on the early return for a non-null dialog in
        // onClick.
        this.host = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Checked first because host is null in the dialog form.
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        BuryingPointManager.recordEvent("500300003");
        host.dismissDialog();
    }
}
