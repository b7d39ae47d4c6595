/*
 * Runs RecordQuery.queryRange with an item id and a PermissionBase, both supplied by setters
 * rather than the constructor, through BaseTask's executor and scheduler wiring.
 */
package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.core.model.permission.PermissionBase;
import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import rx.Observable;

public class ItemTask extends BaseTask {
    private final RecordQuery repository;
    private long itemId;
    private PermissionBase item;

    public ItemTask(RecordQuery repository, TaskExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.repository = repository;
    }

    @Override
    protected Observable createObservable() {
        // Until setItemId and setItem are called this passes 0 and null; both are read at the
        // moment subscribe runs.
        return repository.queryRange(itemId, item);
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItem(PermissionBase item) {
        this.item = item;
    }
}
