/*
 * Runs one of two repository operations through BaseTask: loading all items, or removing one
 * LocationEntry. A mode field set just before subscribing chooses which one.
 */
package com.gardatia.appmaster.applist;

import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.location.LocationEntry;
import com.gardatia.appmaster.sync.PermissionSyncer;
import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class AppListUseCase extends BaseTask {
    /**
     * createObservable and getItems dereference this field, so it must be set before either runs.
     */
    private PermissionSyncer repository;
    private LoadMode loadMode;
    private LocationEntry target;

    public AppListUseCase(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
        super(taskExecutor, schedulerProvider);
    }

    /**
     * Reads loadMode and target at the moment it runs. If neither load nor deleteItem has set a
     * mode yet, switching on the null field throws NullPointerException.
     */
    @Override
    protected Observable createObservable() {
        Observable result = null;

        switch(loadMode) {
            case LOAD:
                result = repository.loadAll();
                break;
            case DELETE:
                result = repository.remove(target);
                break;
        }

        return result;
    }

    /**
     * Overwrites the shared target and mode fields, so overlapping calls on one instance see
     * whichever values were written last.
     */
    public void deleteItem(LocationEntry entry, Subscriber callback) {
        target = entry;
        loadMode = LoadMode.DELETE;
        subscribe(callback);
    }

    public void setRepository(PermissionSyncer repository) {
        this.repository = repository;
    }

    public void load(Subscriber callback) {
        this.loadMode = LoadMode.LOAD;
        subscribe(callback);
    }

    public List getItems() {
        return repository.getItems();
    }
}
