/*
 * Confirm-button handler for the setting screen's dialog: it shows a short toast, wipes every
 * stored log entry through LogStore, then closes the activity's shared confirmDialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.gardatia.appmaster.common.history.LogStore;

class ClearCacheClickListener implements View.OnClickListener {
    final AppStoreSettingActivity activity;

    ClearCacheClickListener(AppStoreSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.activity, 2131231144, 0).show();
        LogStore.clearAll();
        this.activity.confirmDialog.dismiss();
    }
}
