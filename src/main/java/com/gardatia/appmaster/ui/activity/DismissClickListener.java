/*
 * Cancel-button handler that only dismisses the setting activity's shared confirmDialog and
 * changes nothing else.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AppStoreSettingActivity activity;

    DismissClickListener(AppStoreSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
