/*
 * Runnable that calls showRunningState on its AppCleanTaskActivity, on whatever thread runs it.
 */
package com.gardatia.appmaster.ui.activity;

class CleanTaskRunnable implements Runnable {
    final AppCleanTaskActivity activity;
    CleanTaskRunnable(AppCleanTaskActivity a) { activity = a; }
    @Override
    public void run() { activity.showRunningState(); }
}
