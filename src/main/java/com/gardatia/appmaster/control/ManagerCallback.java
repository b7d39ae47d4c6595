/*
 * Bridges scan lifecycle events to ControlManager: start() launches an app load, and stop() marks
 * the manager as scanning.
 */
package com.gardatia.appmaster.control;

class ManagerCallback implements ScanLifecycle {

    final ControlManager manager;

    ManagerCallback(ControlManager controller1) {
        manager = controller1;
    }

    @Override
    public void start() {
        manager.loadAppsAsync();
    }

    @Override
    public void stop() {
        manager.scanning = true;
    }
}
