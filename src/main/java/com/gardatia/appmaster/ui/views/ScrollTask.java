package com.gardatia.appmaster.ui.views;

/**
 * Background loop of AutoVerticalScrollTextView: shows each text for 3 s, then slides the next
 * one up a pixel every 10 ms until it has taken the place of the current one.
 */
final class ScrollTask implements Runnable {
    private static final long SHOW_MS = 3000L;
    private static final long STEP_MS = 10L;

    final AutoVerticalScrollTextView view;

    ScrollTask(AutoVerticalScrollTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            while (view.scrolling) {
                Thread.sleep(SHOW_MS);
                if (view.texts.size() <= 1 || view.viewHeight <= 0) {
                    continue;
                }
                while (view.scrollOffset < view.viewHeight) {
                    view.scrollOffset++;
                    view.handler.post(view.scrollRunnable);
                    Thread.sleep(STEP_MS);
                }
                view.scrollOffset = 0;
                view.currentIndex = (view.currentIndex + 1) % Math.max(1, view.texts.size());
                view.handler.post(view.scrollRunnable);
            }
        } catch (InterruptedException e) {
        }
    }
}
