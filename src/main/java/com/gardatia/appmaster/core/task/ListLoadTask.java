/*
 * Loads records for a list of ids via RecordQuery.getByIds; loadList does the executor and
 * scheduler wiring itself instead of going through BaseTask.subscribe.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.List;

public class ListLoadTask extends BaseTask {
    private final RecordQuery repository;

    public ListLoadTask(RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.repository = repository;
    }

    @Override
    protected Observable createObservable() {
        return null;
    }

    /**
     * Stores the Subscription in the inherited field, so BaseTask.unsubscribe cancels the most
     * recent loadList call; ids go straight to getByIds.
     */
    public void loadList(final List ids, final Subscriber callback) {
        subscription = repository.getByIds(ids).subscribeOn(Schedulers.from(executor))
                .observeOn(scheduler.getScheduler())
                .subscribe(callback);

    }
}
