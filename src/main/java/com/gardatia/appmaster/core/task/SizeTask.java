/*
 * Queries RecordQuery.getByLevel with the stored int size, which is set at construction or by
 * setSize, while threading is done in BaseTask.subscribe.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

public class SizeTask extends BaseTask {
    private int size;
    private final RecordQuery repository;

    public SizeTask(int size, RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.size = size;
        this.repository = repository;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected Observable createObservable() {
        // size is read when subscribe calls this, so a setSize after subscribing only affects the
        // next subscribe.
        return repository.getByLevel(size);
    }
}
