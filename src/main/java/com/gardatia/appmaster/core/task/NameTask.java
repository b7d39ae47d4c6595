/*
 * Looks up records by name through RecordQuery.getByName, with the name supplied by setName and
 * BaseTask handling threading.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

public class NameTask extends BaseTask {
    private String name;
    private final RecordQuery repository;

    public NameTask(RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.repository = repository;
    }

    @Override
    public Observable createObservable() {
        // name is null until setName runs, and it is read when subscribe calls this method.
        return repository.getByName(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
