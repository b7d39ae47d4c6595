/*
 * Base for tasks that run the Observable from createObservable on the TaskExecutor and deliver its
 * events on the Scheduler from SchedulerProvider. subscribe stores the resulting Subscription, and
 * unsubscribe later cancels it. Only the latest subscription is kept.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class BaseTask {
    protected final TaskExecutor executor;
    protected final SchedulerProvider scheduler;
    /**
     * Initialised from Subscriptions.empty() so that unsubscribe() before any subscribe does not dereference
     * null.
     */
    protected Subscription subscription = Subscriptions.empty();

    protected BaseTask(TaskExecutor executor, SchedulerProvider scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }

    protected abstract Observable createObservable();

    /**
     * Each call builds a new Observable, so subclass parameters set before this call take effect,
     * and the previous Subscription reference is replaced.
     */
    public void subscribe(final Subscriber callback) {
        subscription = createObservable().subscribeOn(Schedulers.from(executor))
                .observeOn(scheduler.getScheduler())
                .subscribe(callback);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
    }
}
