/*
 * A click listener that only dismisses its dialog; UpdatePrompter uses it as the confirm button of
 * the retry dialog.
 */
package com.gardatia.appmaster.common.update;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final UpdatePrompter owner;

    private final ConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DismissDialogClickListener(UpdatePrompter owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
