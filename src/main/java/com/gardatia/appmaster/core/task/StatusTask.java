/*
 * Emits whatever RecordSupplier.getDefault returns, through BaseTask.subscribe's threading; it
 * takes no parameters, and StatusTaskProvider builds it.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordSupplier;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

public class StatusTask extends BaseTask {
    private final RecordSupplier repository;

    public StatusTask(RecordSupplier repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.repository = repository;
    }

    @Override
    protected Observable createObservable() {
        return repository.getDefault();
    }
}
