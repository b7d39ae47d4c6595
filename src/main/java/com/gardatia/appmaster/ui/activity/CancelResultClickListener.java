/*
 * Click listener that sets RESULT_CANCELED before finishing the tip dialog activity, so the caller
 * receives a cancelled result.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.view.View;

class CancelResultClickListener implements View.OnClickListener {
    final AceessTipDialogActivity activity;

    CancelResultClickListener(AceessTipDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
