/*
 * Supplies the RxJava Scheduler that BaseTask passes to observeOn for delivering results.
 */
package com.gardatia.appmaster.core.scheduling;

import rx.Scheduler;

public interface SchedulerProvider {
    Scheduler getScheduler();
}
