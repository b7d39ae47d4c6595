/*
 * Runs 100 ms after onResume and sets the all-apps card's background drawable to full opacity
 * (alpha 255).
 */
package com.gardatia.appmaster.ui.activity;

class CardAlphaTask implements Runnable {
    final AppPermissionFragment owner;

    CardAlphaTask(AppPermissionFragment frag) {
        owner = frag;
    }

    @Override
    public void run() {
        owner.allAppsCard.getBackground().setAlpha(255);
    }
}
