/*
 * Lets TaskExecutor run ApkItemBinder.loadIcon for one request, so parsing the APK happens outside
 * the bind call.
 */
package com.gardatia.appmaster.ui.activity;

class LoadIconRunnable implements Runnable {
    final ApkItemBinder binder;
    final IconRequest request;

    LoadIconRunnable(ApkItemBinder itemBinder, IconRequest iconRequest) {
        this.binder = itemBinder;
        this.request = iconRequest;
    }

    @Override
    public void run() {
        this.binder.loadIcon(this.request);
    }
}
