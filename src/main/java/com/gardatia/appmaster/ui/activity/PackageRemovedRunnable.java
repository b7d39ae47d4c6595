/*
 * Posted by ProgressReceiver to the fragment handler so that removeTask runs there, with the
 * package name read from the broadcast, which may be null.
 */
package com.gardatia.appmaster.ui.activity;

class PackageRemovedRunnable implements Runnable {
    final ProgressReceiver receiver;
    final String packageName;

    PackageRemovedRunnable(ProgressReceiver progressReceiver, String pkgName) {
        this.receiver = progressReceiver;
        this.packageName = pkgName;
    }

    @Override
    public void run() {
        this.receiver.fragment.removeTask(this.packageName);
    }
}
