/*
 * Smoothly scrolls a ListView by a fixed number of pixels over 250 ms when run;
 * ViewUtils.scrollToVisible posts it with a delay.
 */
package com.gardatia.appmaster.util;

import android.widget.ListView;

final class ScrollRunnable implements Runnable {
    final ListView listView;
    final int scrollDistance;

    ScrollRunnable(ListView listView, int scroll) {
        this.listView = listView;
        this.scrollDistance = scroll;
    }

    @Override
    public void run() {
        // Positive distances move the content up, showing rows further down the list.
        listView.smoothScrollBy(scrollDistance, 250);
    }
}
