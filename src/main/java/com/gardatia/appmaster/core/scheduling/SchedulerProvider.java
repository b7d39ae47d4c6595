package com.gardatia.appmaster.core.scheduling;

import e.h_2;

/**
 * Supplies the value passed to the second chained call in BaseTask.subscribe.
 */
public interface SchedulerProvider {
    h_2 getScheduler();
}
