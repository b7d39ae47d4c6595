/*
 * Plays the guide animation on the UI thread after running apps were loaded; on success the scan
 * result is shown first, on failure useExitIcon is set so the animation end shows the exit panel.
 */
package com.gardatia.appmaster.ui.activity;

class GuideStatusUiRunnable implements Runnable {
    final GuideStatusRunnable parent;
    final boolean ready;

    GuideStatusUiRunnable(GuideStatusRunnable parent, boolean ready) {
        this.parent = parent;
        this.ready = ready;
    }

    @Override
    public void run() {
        if(this.ready) {
            this.parent.activity.showScanResult();
            this.parent.activity.playGuideAnimation();
        }
        else {
            this.parent.activity.useExitIcon = true;
            this.parent.activity.playGuideAnimation();
        }

    }
}
