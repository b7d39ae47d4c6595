/*
 * Runnable that finishes the permission config activity when run, holding a strong reference to it
 * until then.
 */
package com.gardatia.appmaster.ui.activity;

class FinishRunnable4 implements Runnable {
    
    final PermissionConfigActivity activity;

    FinishRunnable4(PermissionConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
