package com.gardatia.appmaster.presentation;

import com.gardatia.appmaster.core.scheduling.SchedulerProvider;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Delivers the results of the tasks on the main thread.
 */
public class UIThread implements SchedulerProvider {
    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
