package com.gardatia.appmaster.common.monitor;

import com.gardatia.monitor.PermissionMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in, with PermissionMonitor, for the monitor subsystem that is not in the sources: keeps the
 * running monitors; stop() stops them all.
 */
public class MonitorManager {
    private static final MonitorManager instance = new MonitorManager();
    private final List<PermissionMonitor> monitors = new CopyOnWriteArrayList<>();

    public static MonitorManager getInstance() {
        return instance;
    }

    public void add(PermissionMonitor monitor) {
        monitors.add(monitor);
    }

    public void remove(PermissionMonitor monitor) {
        monitors.remove(monitor);
    }

    public void stop() {
        for (PermissionMonitor monitor : monitors) {
            monitor.stop();
        }
    }
}
