/*
 * Confirm button of the scan dialog: dismisses the dialog in HealthCard.scanDialog, then continues
 * the purge with the card's context and argument 0.
 */
package com.gardatia.appmaster.health;

import android.view.View;

import com.gardatia.appmaster.control.permission.purge.PurgeService;

class PurgeClickListener implements View.OnClickListener {
    final HealthCard owner;

    PurgeClickListener(HealthCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.scanDialog.dismiss();
        PurgeService.continuePurge(owner.context, 0);
    }
}
