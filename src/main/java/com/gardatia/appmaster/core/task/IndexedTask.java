package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

/**
 * index is fixed at construction and passed to getById on every subscribe, so another index needs
 * a new task.
 */
public class IndexedTask extends BaseTask {
    private final int index;
    private final RecordQuery repository;

    public IndexedTask(int index, RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.index = index;
        this.repository = repository;
    }

    @Override
    protected Observable createObservable() {
        return repository.getById(index);
    }
}
