package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import e.a_2;
import e.g.o;
import e.h.e_2;
import e.k;
import e.l;

public abstract class BaseTask {
    protected final TaskExecutor executor;
    protected final SchedulerProvider scheduler;
    /**
     * Initialised from e_2.a() so that unsubscribe() before any subscribe does not dereference
     * null.
     */
    protected l subscription = e_2.a();

    protected BaseTask(TaskExecutor executor, SchedulerProvider scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }

    protected abstract a_2 createObservable();

    /**
     * Each call overwrites subscription and leaves the previous one untouched; call unsubscribe
     * first if the earlier one must be acted on.
     */
    public void subscribe(final k callback) {
        subscription = createObservable().b(o.a(executor))
                .a(scheduler.getScheduler())
                .b(callback);
    }

    public void unsubscribe() {
        if (!subscription.i()) subscription.h();
    }
}
