/*
 * Click handler on the exit dialog that clears the activity's showingExitDialog flag, calls
 * continuePurge and then dismisses progressDialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class CancelCleanClickListener implements View.OnClickListener {
    final AppCleanTaskActivity activity;
    CancelCleanClickListener(AppCleanTaskActivity a) { activity = a; }
    @Override
    public void onClick(View v) {
        activity.showingExitDialog = false;
        activity.continuePurge();
        activity.progressDialog.dismiss();
    }
}
