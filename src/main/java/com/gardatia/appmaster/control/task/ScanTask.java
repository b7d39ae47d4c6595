package com.gardatia.appmaster.control.task;

/**
 * A piece of work the permission scan home hands to its TaskScheduler.
 */
public interface ScanTask extends Runnable {
}
