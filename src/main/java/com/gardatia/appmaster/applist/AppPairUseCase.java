/*
 * Passes a Pair and a list of items to the repository's apply operation, wrapped as a BaseTask
 * observable.
 */
package com.gardatia.appmaster.applist;

import android.util.Pair;

import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.sync.PermissionSyncer;
import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class AppPairUseCase extends BaseTask {
    private Pair pair;
    private List items;
    private PermissionSyncer repository;

    public AppPairUseCase(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
        super(taskExecutor, schedulerProvider);

    }

    @Override
    protected Observable createObservable() {
        // Uses the pair and items stored by the most recent execute call; the repository must be
        // set before this runs.
        return repository.apply(pair, items);
    }

    public void setRepository(PermissionSyncer repository) {
        this.repository = repository;
    }

    /**
     * Stores its arguments in fields before subscribing, because createObservable takes no
     * parameters.
     */
    public void execute(Pair pair, List items, Subscriber callback) {
        this.pair = pair;
        this.items = items;
        this.subscribe(callback);
    }
}
