/*
 * Queries RecordQuery.getByState with the stored count, which is set at construction or by
 * setCount, while BaseTask.subscribe does the threading.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

public class CountTask extends BaseTask {
    private int count;
    private final RecordQuery repository;

    public CountTask(int count, RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.count = count;
        this.repository = repository;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected Observable createObservable() {
        // count is read when subscribe calls this, so setCount after subscribing only affects the
        // next subscribe.
        return repository.getByState(count);
    }
}
