package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.purge.PurgeManager;

/**
 * Done button of PermissionPurgeDoneActivity: ends the purge run and closes the screen, as the
 * screen itself does when it finishes with no tap.
 */
class DoneClickListener implements View.OnClickListener {
    final PermissionPurgeDoneActivity activity;

    DoneClickListener(PermissionPurgeDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PurgeManager.getInstance().markDead();
        activity.finish();
    }
}
