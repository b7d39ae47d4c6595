package com.gardatia.appmaster.presentation.internal.di.components;

import android.app.Application;
import android.content.Context;

import com.gardatia.appmaster.AppInitializer;
import com.gardatia.appmaster.AppInitializerFactory;
import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.AppMasterInjector;
import com.gardatia.appmaster.applist.AppListUseCase;
import com.gardatia.appmaster.applist.AppListUseCaseFactory;
import com.gardatia.appmaster.applist.AppPairUseCase;
import com.gardatia.appmaster.applist.AppPairUseCaseFactory;
import com.gardatia.appmaster.applist.DisguiseLocationQueryUseCase;
import com.gardatia.appmaster.applist.DisguiseLocationUseCaseFactory;
import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.data.executor.ExecutorFactory;
import com.gardatia.appmaster.data.model.convert.AppRecordConverterFactory;
import com.gardatia.appmaster.data.model.convert.PermissionEntryConverterFactory;
import com.gardatia.appmaster.data.model.convert.PermissionLogConverterFactory;
import com.gardatia.appmaster.data.model.convert.PermissionRuleConverterFactory;
import com.gardatia.appmaster.data.receiver.AppChangeRegistryFactory;
import com.gardatia.appmaster.data.receiver.AppChangeRegistryImpl;
import com.gardatia.appmaster.data.repository.AppRepositoryFactory;
import com.gardatia.appmaster.data.repository.AppRepositoryImpl;
import com.gardatia.appmaster.data.repository.AppSearchRepositoryFactory;
import com.gardatia.appmaster.data.repository.AppSearchRepositoryImpl;
import com.gardatia.appmaster.data.repository.datasource.AppQueryFactoryProvider;
import com.gardatia.appmaster.data.repository.datasource.RepositoryFactoryProvider;
import com.gardatia.appmaster.infrastructure.services.EventBusProvider;
import com.gardatia.appmaster.infrastructure.services.TaskQueueProvider;
import com.gardatia.appmaster.infrastructure.services.TimedServiceFactory;
import com.gardatia.appmaster.presentation.UIThread;
import com.gardatia.appmaster.presentation.modules.AppModule;
import com.gardatia.appmaster.presentation.modules.ServiceFactory;
import com.gardatia.appmaster.presentation.navigation.Navigator;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivityMembersInjector;
import com.gardatia.appmaster.presentation.view.activity.MonitoredCategoriesActivity;
import com.gardatia.appmaster.presenter.AppCheckPresenter;
import com.gardatia.appmaster.presenter.AppCheckPresenterProvider;
import com.gardatia.appmaster.presenter.AppFilterPresenter;
import com.gardatia.appmaster.presenter.PresenterFactory;
import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.query.RecordSupplier;
import com.gardatia.appmaster.sync.PermissionSyncer;
import com.gardatia.appmaster.sync.PermissionSyncerProvider;
import com.gardatia.appmaster.ui.activity.AddLocationActivity;
import com.gardatia.appmaster.ui.activity.AddLocationMembersInjector;
import com.gardatia.appmaster.ui.activity.ChooseLocationActivity;
import com.gardatia.appmaster.ui.activity.ChooseLocationActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

/**
 * Implementation of AppComponent, written in the form of the generated component: the bindings
 * are created once in initialize, the application-wide ones scoped (one instance each).
 */
public final class AppComponentBuilder implements AppComponent {
    private Provider<Context> provideContextProvider;
    private Provider<AppInitializer> appInitializerProvider;
    private MembersInjector<AppMasterApplication> appMasterApplicationMembersInjector;
    private Provider<Navigator> navigatorProvider;
    private MembersInjector<BaseAppActivity> baseAppActivityMembersInjector;
    private MembersInjector<MonitoredCategoriesActivity> monitoredCategoriesActivityMembersInjector;
    private Provider<TaskExecutor> provideTaskExecutorProvider;
    private Provider<SchedulerProvider> provideSchedulerProvider;
    private Provider<PermissionSyncer> permissionSyncerProvider;
    private Provider<AppListUseCase> appListUseCaseProvider;
    private Provider<AppPairUseCase> appPairUseCaseProvider;
    private Provider<AppFilterPresenter> appFilterPresenterProvider;
    private MembersInjector<ChooseLocationActivity> chooseLocationActivityMembersInjector;
    private Provider<DisguiseLocationQueryUseCase> disguiseLocationQueryUseCaseProvider;
    private Provider<AppCheckPresenter> appCheckPresenterProvider;
    private MembersInjector<AddLocationActivity> addLocationActivityMembersInjector;
    private Provider<PermissionListener> providePermissionListenerProvider;
    private Provider<RecordQuery> provideRecordQueryProvider;
    private Provider<RecordSupplier> provideRecordSupplierProvider;

    private AppComponentBuilder(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppModule appModule = builder.appModule;
        this.provideContextProvider = ScopedProvider.create(new Factory<Context>() {
            @Override
            public Context get() {
                Context provided = appModule.provideContext();
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
            }
        });
        this.appInitializerProvider = ScopedProvider.create(AppInitializerFactory.create(
                TimedServiceFactory.of(provideContextProvider),
                TaskQueueProvider.getInstance(),
                EventBusProvider.getInstance()));
        this.appMasterApplicationMembersInjector = AppMasterInjector.create(
                MembersInjectors.<Application>noOp(), appInitializerProvider);
        this.navigatorProvider = ScopedProvider.create(new Factory<Navigator>() {
            @Override
            public Navigator get() {
                return new Navigator();
            }
        });
        this.baseAppActivityMembersInjector = BaseAppActivityMembersInjector.create(
                MembersInjectors.noOp(), navigatorProvider);
        this.monitoredCategoriesActivityMembersInjector = MembersInjectors.delegatingTo(baseAppActivityMembersInjector);
        this.provideTaskExecutorProvider = ScopedProvider.create(ServiceFactory.create(appModule, ExecutorFactory.getInstance()));
        this.provideSchedulerProvider = ScopedProvider.create(new Factory<SchedulerProvider>() {
            @Override
            public SchedulerProvider get() {
                SchedulerProvider provided = appModule.provideSchedulerProvider(new UIThread());
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
            }
        });
        this.permissionSyncerProvider = PermissionSyncerProvider.create(provideContextProvider);
        this.appListUseCaseProvider = AppListUseCaseFactory.create(
                MembersInjectors.noOp(), provideTaskExecutorProvider, provideSchedulerProvider);
        this.appPairUseCaseProvider = AppPairUseCaseFactory.create(
                MembersInjectors.noOp(), provideTaskExecutorProvider, provideSchedulerProvider);
        this.appFilterPresenterProvider = PresenterFactory.newInstance(
                permissionSyncerProvider, appListUseCaseProvider, appPairUseCaseProvider);
        this.chooseLocationActivityMembersInjector = ChooseLocationActivityMembersInjector.create(
                baseAppActivityMembersInjector, appFilterPresenterProvider);
        this.disguiseLocationQueryUseCaseProvider = DisguiseLocationUseCaseFactory.create(
                MembersInjectors.noOp(), provideTaskExecutorProvider, provideSchedulerProvider);
        this.appCheckPresenterProvider = AppCheckPresenterProvider.create(disguiseLocationQueryUseCaseProvider);
        this.addLocationActivityMembersInjector = AddLocationMembersInjector.create(
                baseAppActivityMembersInjector, appCheckPresenterProvider);
        final Provider<AppChangeRegistryImpl> appChangeRegistryProvider =
                AppChangeRegistryFactory.create(provideContextProvider);
        this.providePermissionListenerProvider = ScopedProvider.create(new Factory<PermissionListener>() {
            @Override
            public PermissionListener get() {
                PermissionListener provided = appModule.providePermissionListener(appChangeRegistryProvider.get());
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
            }
        });
        final Provider<AppRepositoryImpl> appRepositoryProvider = AppRepositoryFactory.create(
                AppQueryFactoryProvider.create(provideContextProvider),
                AppRecordConverterFactory.getInstance(),
                PermissionRuleConverterFactory.getInstance(),
                PermissionLogConverterFactory.getInstance());
        this.provideRecordQueryProvider = ScopedProvider.create(new Factory<RecordQuery>() {
            @Override
            public RecordQuery get() {
                RecordQuery provided = appModule.provideRecordQuery(appRepositoryProvider.get());
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
            }
        });
        final Provider<AppSearchRepositoryImpl> appSearchRepositoryProvider = AppSearchRepositoryFactory.create(
                RepositoryFactoryProvider.create(provideContextProvider),
                PermissionEntryConverterFactory.getInstance());
        this.provideRecordSupplierProvider = ScopedProvider.create(new Factory<RecordSupplier>() {
            @Override
            public RecordSupplier get() {
                RecordSupplier provided = appModule.provideRecordSupplier(appSearchRepositoryProvider.get());
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
            }
        });
    }

    @Override
    public void inject(AppMasterApplication application) {
        appMasterApplicationMembersInjector.injectMembers(application);
    }

    @Override
    public void inject(BaseAppActivity activity) {
        baseAppActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MonitoredCategoriesActivity activity) {
        monitoredCategoriesActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChooseLocationActivity activity) {
        chooseLocationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddLocationActivity activity) {
        addLocationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public Context context() {
        return provideContextProvider.get();
    }

    @Override
    public TaskExecutor taskExecutor() {
        return provideTaskExecutorProvider.get();
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        return provideSchedulerProvider.get();
    }

    @Override
    public PermissionListener permissionListener() {
        return providePermissionListenerProvider.get();
    }

    @Override
    public RecordQuery recordQuery() {
        return provideRecordQueryProvider.get();
    }

    @Override
    public RecordSupplier recordSupplier() {
        return provideRecordSupplierProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            return new AppComponentBuilder(this);
        }

        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }
    }
}
