/*
 * Dagger factory that builds a StatusTask from three Providers and then passes it to a
 * MembersInjector. The constructor and create only store the four dependencies. Each get call
 * delegates to provide, which fetches the repository, executor and scheduler, casts them to
 * RecordSupplier, TaskExecutor and SchedulerProvider, and constructs the task.
 */
package com.gardatia.appmaster.core.task;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardatia.appmaster.query.RecordSupplier;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;

/**
 * Creates StatusTask objects and injects their members.
 */
public final class StatusTaskProvider implements Factory {
    private final MembersInjector taskRegistry;
    private final Provider repositoryProvider;
    private final Provider executorProvider;
    private final Provider schedulerProvider;

    /**
     * The asserts reject null only when the JVM runs with assertions enabled; otherwise a null
     * provider is stored and fails with NullPointerException later in provide.
     */
    public StatusTaskProvider(MembersInjector taskRegistry, Provider repositoryProvider, Provider executorProvider, Provider schedulerProvider) {
        assert taskRegistry != null;
        this.taskRegistry = taskRegistry;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Static entry point returning the factory typed as Factory; it does nothing beyond calling
     * the constructor.
     */
    public static Factory create(MembersInjector taskRegistry, Provider repositoryProvider, Provider executorProvider, Provider schedulerProvider) {
        return new StatusTaskProvider(taskRegistry, repositoryProvider, executorProvider, schedulerProvider);
    }

    /**
     * Creates a new StatusTask on every call, never cached. The casts throw ClassCastException if
     * a provider yields another type, and taskRegistry.injectMembers receives the instance before it is
     * returned.
     */
    public StatusTask provide() {
        StatusTask instance = new StatusTask((RecordSupplier) repositoryProvider.get(), (TaskExecutor) executorProvider.get(),
                (SchedulerProvider) schedulerProvider.get());
        taskRegistry.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return provide();
    }
}
