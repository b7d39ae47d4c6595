package com.gardatia.appmaster.ui.views;

/**
 * Posted by ScrollTask to redraw the text view on the UI thread.
 */
final class ScrollRunnable implements Runnable {
    final AutoVerticalScrollTextView view;

    ScrollRunnable(AutoVerticalScrollTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
