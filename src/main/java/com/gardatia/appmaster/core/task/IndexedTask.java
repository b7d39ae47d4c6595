/*
 * Fetches records through RecordQuery.getById; the query runs on the executor and results arrive
 * on the provider's scheduler, as BaseTask.subscribe arranges.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

/**
 * index is set at construction or by setIndex, and passed to getById on every subscribe.
 */
public class IndexedTask extends BaseTask {
    private int index;
    private final RecordQuery repository;

    public IndexedTask(int index, RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.index = index;
        this.repository = repository;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected Observable createObservable() {
        // For example, setIndex(5) followed by subscribe queries getById(5); a later setIndex
        // takes effect only on the next subscribe.
        return repository.getById(index);
    }
}
