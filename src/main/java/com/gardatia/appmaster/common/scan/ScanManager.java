package com.gardatia.appmaster.common.scan;

import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ScanLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The permission scan home's link to the app scan (AppScanResultState): between start and stop it
 * tells its listeners each time a scan's result is ready. After reset, the next start also tells
 * them of a result that is already at hand, so a screen opened after the scan still gets it.
 */
public class ScanManager {
    private static final ScanManager instance = new ScanManager();
    private final List<ScanEventListener> listeners = new CopyOnWriteArrayList<>();
    private final ScanLifecycle relay = new ScanLifecycle() {
        @Override
        public void start() {
            notifyFinished();
        }

        @Override
        public void stop() {
        }
    };
    private boolean reportCurrent;

    public static ScanManager getInstance() {
        return instance;
    }

    public void addListener(ScanEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScanEventListener listener) {
        listeners.remove(listener);
    }

    public void reset() {
        reportCurrent = true;
    }

    public void start() {
        AppScanResultState.addListener(relay);
        if (reportCurrent && AppScanResultState.isCompleted()) {
            reportCurrent = false;
            notifyFinished();
        }
    }

    public void stop() {
        AppScanResultState.removeListener(relay);
    }

    private void notifyFinished() {
        for (ScanEventListener listener : listeners) {
            listener.onScanFinished();
        }
    }
}
