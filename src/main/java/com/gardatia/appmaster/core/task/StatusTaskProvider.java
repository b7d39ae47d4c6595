package com.gardatia.appmaster.core.task;

import com.gardatia.appmaster.query.RecordSupplier;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;

/**
 * Creates StatusTask objects and injects their members.
 */
public final class StatusTaskProvider implements a.a.a_2 {
    private final a.a_2 taskRegistry;
    private final c.a.a_2 repositoryProvider;
    private final c.a.a_2 executorProvider;
    private final c.a.a_2 schedulerProvider;

    public StatusTaskProvider(a.a_2 taskRegistry, c.a.a_2 repositoryProvider, c.a.a_2 executorProvider, c.a.a_2 schedulerProvider) {
        // These asserts run only with -ea; without it a null provider is accepted here and fails
        // in get().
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
        return new StatusTaskProvider(taskRegistry, repositoryProvider, executorProvider, schedulerProvider);
    }

    /**
     * Creates a new StatusTask on every call, never cached. The casts throw ClassCastException if
     * a provider yields another type, and taskRegistry.a receives the instance before it is
     * returned.
     */
    public StatusTask get() {
        StatusTask instance = new StatusTask((RecordSupplier) repositoryProvider.b(), (TaskExecutor) executorProvider.b(),
                (SchedulerProvider) schedulerProvider.b());
        taskRegistry.a(instance);
        return instance;
    }

    @Override
    public Object b() {
        return get();
    }
}
