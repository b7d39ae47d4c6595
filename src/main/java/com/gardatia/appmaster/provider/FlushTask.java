/*
 * Runnable that calls onScreenOn on its BackgroundController each time it runs.
 */
package com.gardatia.appmaster.provider;

class FlushTask implements Runnable {
    final BackgroundController owner;

    FlushTask(BackgroundController contr) {
        owner = contr;
    }

    public void run() {
        owner.onScreenOn();
    }
}
