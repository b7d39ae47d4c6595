package com.gardatia.monitor;

import android.content.Context;

import com.gardatia.appmaster.common.monitor.MonitorManager;

/**
 * Stand-in for the permission monitor of the maker's monitor library (com.gardatia.monitor, not in
 * the sources). The permission scan home starts one with its context and stops it on leaving; the
 * library's own monitoring is not rebuilt: this one only registers with MonitorManager while it
 * runs.
 */
public class PermissionMonitor {
    private Context context;

    public PermissionMonitor(Context context) {
        this.context = context;
        MonitorManager.getInstance().add(this);
    }

    public void stop() {
        context = null;
        MonitorManager.getInstance().remove(this);
    }
}
