/*
 * Handles the guide's next button: it goes home at once when the scan is already done, and
 * otherwise starts the scan and locks the buttons.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.AppScanResultState;

class GuideNextClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideNextClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if(AppScanResultState.isScanFinished()) {
            this.adapter.activity.goHome();
        } else {
            // Disabling both controls stops a second tap from starting another scan before the
            // scan listener sends the user home.
            this.adapter.activity.nextButton.setEnabled(false);
            this.adapter.activity.skipText.setEnabled(false);
            this.adapter.activity.nextButton.setText(this.adapter.activity.getResources().getString(2131230907));
            AppScanResultState.startScan(this.adapter.activity.scanListener);
        }

    }
}
