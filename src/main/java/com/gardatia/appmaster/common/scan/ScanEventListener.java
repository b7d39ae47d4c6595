package com.gardatia.appmaster.common.scan;

/**
 * Told by ScanManager, on the main thread, that the app scan's result is ready.
 */
public interface ScanEventListener {
    void onScanFinished();
}
