/*
 * Restarts the service's install flow through startPurgeFlow(true); handleUninstallEnd posts it to
 * the worker handler.
 */
package com.gardatia.appmaster.control.permission.purge;

class RetryRunnable implements Runnable {
    final BasePurgeService service;

    RetryRunnable(BasePurgeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startPurgeFlow(true);
    }
}
