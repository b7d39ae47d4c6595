/*
 * Writes the background-services card on the main thread from BackgroundCountTask's count,
 * reaching the fragment through owner.owner. It writes only while the view is attached and only
 * when count differs from lastBackgroundCount. A positive count shows BoostInfoManager's total
 * boost delay and last-day memory, formatted by TimeFormatter and ByteSizeHelper. Zero shows the
 * fixed none and summary strings.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.service.BoostInfoManager;
import com.gardatia.appmaster.util.ByteSizeHelper;
import com.gardatia.appmaster.util.TimeFormatter;

class BackgroundPanelUpdateTask implements Runnable {
    final BackgroundCountTask owner;
    final int count;

    BackgroundPanelUpdateTask(BackgroundCountTask owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        if (owner.owner.isViewAttached()) {
            //check if the value has changed, then update the UI
            if (owner.owner.lastBackgroundCount != count) {
                // Stored before writing, so a later post with the same count is skipped.
                owner.owner.lastBackgroundCount = count;
                if (count > 0) {
                    long delayMs = BoostInfoManager.getTotalBoostDelay();
                    String delayText = TimeFormatter.formatDurationFull(owner.owner.getHostActivity(), delayMs);
                    owner.owner.backgroundCountText.setText(owner.owner.getString(R.string.background_services_count, delayText));
                    long memLastDay = BoostInfoManager.getTotalMemoryLastDay();
                    String memText = ByteSizeHelper.formatBytesNoFraction(memLastDay);
                    owner.owner.backgroundDetailText.setText(owner.owner.getString(R.string.reduce_endurance, memText));
                } else {
                    owner.owner.backgroundCountText.setText(owner.owner.getString(R.string.background_services_none_text));
                    owner.owner.backgroundDetailText.setText(owner.owner.getString(R.string.background_services_summary));
                }
            }
        }
    }
}
