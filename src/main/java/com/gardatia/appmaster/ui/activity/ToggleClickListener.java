/*
 * Click listener that passes its confirm dialog and the clicked view to
 * PermissionSpeedupActivity's static cancelDialog. The constructor is private, so create is the
 * only factory.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

final class ToggleClickListener implements View.OnClickListener {
    private final ConfirmDialog item;

    private ToggleClickListener(final ConfirmDialog item) {
        this.item = item;
    }

    public static View.OnClickListener create(final ConfirmDialog item) {
        return new ToggleClickListener(item);
    }

    @Override
    public void onClick(View v) {
        PermissionSpeedupActivity.cancelDialog(item, v);
    }

}
