/*
 * Writes the single string it was built with into both the no-event text and the last-event text
 * of the main activity.
 */
package com.gardatia.appmaster.ui.activity;

class MainActivityTextUpdater implements Runnable {
    final MainActivity activity;
    final String text;

    MainActivityTextUpdater(MainActivity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    public void run() {
        this.activity.noEventText.setText(this.text);
        this.activity.lastEventText.setText(this.text);
    }
}
