package com.gardatia.appmaster.presentation.internal.di.components;

import android.content.Context;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.presentation.view.activity.MonitoredCategoriesActivity;
import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.query.RecordSupplier;
import com.gardatia.appmaster.ui.activity.AddLocationActivity;
import com.gardatia.appmaster.ui.activity.ChooseLocationActivity;

/**
 * The application's component, built once in AppMasterApplication. The other components take
 * their shared bindings from it.
 */
public interface AppComponent {
    void inject(AppMasterApplication application);

    void inject(BaseAppActivity activity);

    void inject(MonitoredCategoriesActivity activity);

    void inject(ChooseLocationActivity activity);

    void inject(AddLocationActivity activity);

    Context context();

    TaskExecutor taskExecutor();

    SchedulerProvider schedulerProvider();

    PermissionListener permissionListener();

    RecordQuery recordQuery();

    RecordSupplier recordSupplier();
}
