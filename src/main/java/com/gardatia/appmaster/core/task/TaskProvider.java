package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;

/**
 * Class which allows injecting of ItemTask objects via Provider
 */
public final class TaskProvider implements a.a.a_2 {
    private final a.a_2 taskRegistry;
    private final c.a.a_2 repositoryProvider;
    private final c.a.a_2 executorProvider;
    private final c.a.a_2 schedulerProvider;

    public TaskProvider(a.a_2 taskRegistry, c.a.a_2 repositoryProvider, c.a.a_2 executorProvider, c.a.a_2 schedulerProvider) {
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

    public static a.a.a_2 create(a.a_2 taskRegistry, c.a.a_2 repositoryProvider, c.a.a_2 executorProvider, c.a.a_2 schedulerProvider) {
        return new TaskProvider(taskRegistry, repositoryProvider, executorProvider, schedulerProvider);
    }

    /**
     * Creates a new ItemTask on every call, never cached. The casts throw ClassCastException if a
     * provider yields another type, and taskRegistry.a receives the instance before it is
     * returned.
     */
    public ItemTask get() {
        ItemTask instance = new ItemTask((RecordQuery) repositoryProvider.b(), (TaskExecutor) executorProvider.b(),
                (SchedulerProvider) schedulerProvider.b());
        taskRegistry.a(instance);
        return instance;
    }

    @Override
    public Object b() {
        return get();
    }
}
