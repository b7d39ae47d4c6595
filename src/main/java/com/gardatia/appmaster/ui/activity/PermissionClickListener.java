/*
 * Click listener that passes the confirm dialog it was created with, plus the clicked view, to the
 * activity's onSetClick. Because the constructor is private, create is the only way to build one,
 * and each listener stays tied to one dialog and one activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

final class PermissionClickListener implements View.OnClickListener {
    private final ConfirmDialog             item;
    private final PermissionSpeedupActivity activity;

    private PermissionClickListener(PermissionSpeedupActivity activity, final ConfirmDialog item) {
        this.activity = activity;
        this.item = item;
    }

    public static View.OnClickListener create(PermissionSpeedupActivity activity, final ConfirmDialog item) {
        return new PermissionClickListener(activity, item);
    }

    @Override
    public void onClick(View v) {
        activity.onSetClick(item, v);
    }

}
