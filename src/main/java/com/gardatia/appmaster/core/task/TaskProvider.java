package com.gardatia.appmaster.core.task;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;

/**
 * Class which allows injecting of ItemTask objects via Provider
 */
public final class TaskProvider implements Factory {
    private final MembersInjector taskRegistry;
    private final Provider repositoryProvider;
    private final Provider executorProvider;
    private final Provider schedulerProvider;

    public TaskProvider(MembersInjector taskRegistry, Provider repositoryProvider, Provider executorProvider, Provider schedulerProvider) {
        // Asserts run only with -ea; otherwise a null provider is stored here and fails later in
        // get().
        assert taskRegistry != null;
        this.taskRegistry = taskRegistry;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }

    public static Factory create(MembersInjector taskRegistry, Provider repositoryProvider, Provider executorProvider, Provider schedulerProvider) {
        return new TaskProvider(taskRegistry, repositoryProvider, executorProvider, schedulerProvider);
    }

    /**
     * Creates a new ItemTask on every call, never cached. The casts throw ClassCastException if a
     * provider yields another type, and taskRegistry.injectMembers receives the instance before it is
     * returned.
     */
    public ItemTask provide() {
        ItemTask instance = new ItemTask((RecordQuery) repositoryProvider.get(), (TaskExecutor) executorProvider.get(),
                (SchedulerProvider) schedulerProvider.get());
        taskRegistry.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return provide();
    }
}
