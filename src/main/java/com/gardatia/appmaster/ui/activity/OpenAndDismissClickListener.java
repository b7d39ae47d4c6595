/*
 * Click listener that builds the recover intent from the detail activity and starts it, then
 * finishes that activity and dismisses the confirm dialog that held the button.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

import android.content.Intent;
import android.view.View;

class OpenAndDismissClickListener implements View.OnClickListener {
    final AppDetailActivity2 activity;
    final ConfirmDialog dialog;

    OpenAndDismissClickListener(AppDetailActivity2 activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent rIntent = activity.buildRecoverIntent();
        activity.startActivity(rIntent);
        activity.finish();
        dialog.dismiss();
    }
}
