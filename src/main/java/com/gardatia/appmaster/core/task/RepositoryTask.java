/*
 * Fetches all records via RecordQuery.getAll with no parameters; BaseTask.subscribe runs the query
 * on the executor and delivers on the provider's scheduler.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

public class RepositoryTask extends BaseTask {
    private final RecordQuery repository;

    public RepositoryTask(RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.repository = repository;
    }

    @Override
    protected Observable createObservable() {
        return repository.getAll();
    }
}
