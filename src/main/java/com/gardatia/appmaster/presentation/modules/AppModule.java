package com.gardatia.appmaster.presentation.modules;

import android.content.Context;

import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.data.executor.ThreadPoolTaskExecutor;
import com.gardatia.appmaster.data.receiver.AppChangeRegistryImpl;
import com.gardatia.appmaster.data.repository.AppRepositoryImpl;
import com.gardatia.appmaster.data.repository.AppSearchRepositoryImpl;
import com.gardatia.appmaster.presentation.UIThread;
import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.query.RecordSupplier;

/**
 * Application-wide bindings: the application context and the implementations behind the
 * interfaces that the tasks and presenters take.
 */
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return this.context;
    }

    TaskExecutor provideTaskExecutor(ThreadPoolTaskExecutor executor) {
        return executor;
    }

    public SchedulerProvider provideSchedulerProvider(UIThread thread) {
        return thread;
    }

    public PermissionListener providePermissionListener(AppChangeRegistryImpl registry) {
        return registry;
    }

    public RecordQuery provideRecordQuery(AppRepositoryImpl repository) {
        return repository;
    }

    public RecordSupplier provideRecordSupplier(AppSearchRepositoryImpl repository) {
        return repository;
    }
}
