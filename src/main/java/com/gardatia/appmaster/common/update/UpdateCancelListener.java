/*
 * Cancelling the check-update progress dialog aborts every pending request tagged "update_request"
 * through RequestManager.
 */
package com.gardatia.appmaster.common.update;

import android.content.DialogInterface;

import com.gardatia.appmaster.common.network.RequestManager;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final  UpdatePrompter owner;

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.getInstance().cancelAll("update_request");
    }

    UpdateCancelListener(UpdatePrompter owner) {
        this.owner = owner;
    }
}
