/*
 * Runs on the fragment handler's thread and passes CountQueryTask's count to the fragment's
 * listener, doing nothing while no listener is attached.
 */
package com.gardatia.appmaster.ui.activity;

class CountUpdateRunnable implements Runnable {
    final CountQueryTask task;
    final int count;

    CountUpdateRunnable(CountQueryTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run() {
        if(this.task.fragment.listener != null) {
            this.task.fragment.listener.onCountChanged(this.task.fragment, this.count);
        }
    }
}
