/*
 * Handles the later button of the optional update dialog by recording event "500000004", as the
 * mandatory cancel does, and dismissing it.
 */
package com.gardatia.appmaster.common.update;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.network.BuryingPointManager;

class UpdateLaterClickListener implements View.OnClickListener {
    final UpdatePrompter owner;

    private final ConfirmDialog dialog;

    @Override
    final public void onClick(View view) {
        BuryingPointManager.recordEvent("500000004");
        dialog.dismiss();
    }

    UpdateLaterClickListener(UpdatePrompter owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
