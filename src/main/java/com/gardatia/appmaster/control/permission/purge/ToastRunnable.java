/*
 * Shows the given text as a short toast with the service's context; BasePurgeService.showToast
 * posts it to the main looper.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final BasePurgeService service;
    final String message;

    ToastRunnable(BasePurgeService service, String msg) {
        this.service = service;
        message = msg;
    }

    @Override
    public void run() {
        Toast.makeText(service.context, message, Toast.LENGTH_SHORT).show();
    }
}
