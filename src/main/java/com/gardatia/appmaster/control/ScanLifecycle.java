/*
 * Interface with start and stop methods that take no arguments and return nothing.
 */
package com.gardatia.appmaster.control;

public interface ScanLifecycle {

    void start();

    void stop();

}
