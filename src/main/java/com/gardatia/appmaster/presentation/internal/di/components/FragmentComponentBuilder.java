package com.gardatia.appmaster.presentation.internal.di.components;

import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.core.task.CountTask;
import com.gardatia.appmaster.core.task.IndexedTask;
import com.gardatia.appmaster.core.task.ItemTask;
import com.gardatia.appmaster.core.task.ListLoadTask;
import com.gardatia.appmaster.core.task.NameTask;
import com.gardatia.appmaster.core.task.RepositoryTask;
import com.gardatia.appmaster.core.task.SizeTask;
import com.gardatia.appmaster.core.task.TaskProvider;
import com.gardatia.appmaster.presentation.internal.di.modules.ViewModule;
import com.gardatia.appmaster.presentation.mapper.AppMapperFactory;
import com.gardatia.appmaster.presentation.mapper.ItemGroupMapperFactory;
import com.gardatia.appmaster.presentation.mapper.PermissionMapperFactory;
import com.gardatia.appmaster.presentation.mapper.StatMapperFactory;
import com.gardatia.appmaster.presentation.presenter.AppListPresenter;
import com.gardatia.appmaster.presentation.presenter.AppListPresenter2;
import com.gardatia.appmaster.presentation.presenter.AppListPresenterFactory;
import com.gardatia.appmaster.presentation.presenter.DataPresenter;
import com.gardatia.appmaster.presentation.presenter.DataPresenterFactory;
import com.gardatia.appmaster.presentation.presenter.ModelPresenterFactory;
import com.gardatia.appmaster.presentation.presenter.PolicyPresenter;
import com.gardatia.appmaster.presentation.presenter.PolicyPresenterFactory;
import com.gardatia.appmaster.presentation.presenter.SettingsPresenter;
import com.gardatia.appmaster.presentation.presenter.SettingsPresenterFactory;
import com.gardatia.appmaster.presentation.view.fragment.AppDetailsFragment;
import com.gardatia.appmaster.presentation.view.fragment.AppDetailsFragmentInjector;
import com.gardatia.appmaster.presentation.view.fragment.AppListFragment;
import com.gardatia.appmaster.presentation.view.fragment.AppListFragment_MembersInjector;
import com.gardatia.appmaster.presentation.view.fragment.AppPermissionsFragment;
import com.gardatia.appmaster.presentation.view.fragment.AppPermissionsFragment_MembersInjector;
import com.gardatia.appmaster.presentation.view.fragment.AppReportsFragment;
import com.gardatia.appmaster.presentation.view.fragment.AppReportsFragment_MembersInjector;
import com.gardatia.appmaster.presentation.view.fragment.OtherAppsFragment;
import com.gardatia.appmaster.presentation.view.fragment.OtherAppsFragmentInjector;
import com.gardatia.appmaster.query.RecordQuery;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Implementation of FragmentComponent in the form of the generated component. The shared
 * bindings come from the application's component; every injection gets new presenters and tasks.
 */
public final class FragmentComponentBuilder implements FragmentComponent {
    /**
     * No host passes an app id to this component, so the per-app tasks are built for id 0.
     */
    private static final int APP_ID = 0;

    private Provider<RecordQuery> recordQueryProvider;
    private Provider<TaskExecutor> taskExecutorProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<PermissionListener> permissionListenerProvider;
    private Provider<NameTask> nameTaskProvider;
    private Provider<AppListPresenter> appListPresenterProvider;
    private MembersInjector<AppListFragment> appListFragmentMembersInjector;
    private Provider<IndexedTask> indexedTaskProvider;
    private Provider<DataPresenter> dataPresenterProvider;
    private MembersInjector<AppDetailsFragment> appDetailsFragmentMembersInjector;
    private Provider<SizeTask> sizeTaskProvider;
    private Provider<ItemTask> itemTaskProvider;
    private Provider<ListLoadTask> listLoadTaskProvider;
    private Provider<PolicyPresenter> policyPresenterProvider;
    private MembersInjector<AppPermissionsFragment> appPermissionsFragmentMembersInjector;
    private Provider<CountTask> countTaskProvider;
    private Provider<SettingsPresenter> settingsPresenterProvider;
    private MembersInjector<AppReportsFragment> appReportsFragmentMembersInjector;
    private Provider<BaseTask> repositoryTaskProvider;
    private Provider<AppListPresenter2> appListPresenter2Provider;
    private MembersInjector<OtherAppsFragment> otherAppsFragmentMembersInjector;

    private FragmentComponentBuilder(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        this.recordQueryProvider = new Factory<RecordQuery>() {
            @Override
            public RecordQuery get() {
                RecordQuery provided = appComponent.recordQuery();
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };
        this.taskExecutorProvider = new Factory<TaskExecutor>() {
            @Override
            public TaskExecutor get() {
                TaskExecutor provided = appComponent.taskExecutor();
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };
        this.schedulerProvider = new Factory<SchedulerProvider>() {
            @Override
            public SchedulerProvider get() {
                SchedulerProvider provided = appComponent.schedulerProvider();
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };
        this.permissionListenerProvider = new Factory<PermissionListener>() {
            @Override
            public PermissionListener get() {
                PermissionListener provided = appComponent.permissionListener();
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };
        this.nameTaskProvider = new Factory<NameTask>() {
            @Override
            public NameTask get() {
                return new NameTask(recordQueryProvider.get(), taskExecutorProvider.get(), schedulerProvider.get());
            }
        };
        this.appListPresenterProvider = AppListPresenterFactory.create(
                MembersInjectors.<AppListPresenter>noOp(), nameTaskProvider, AppMapperFactory.getInstance(), permissionListenerProvider);
        this.appListFragmentMembersInjector = AppListFragment_MembersInjector.create(
                MembersInjectors.noOp(), appListPresenterProvider);
        this.indexedTaskProvider = new Factory<IndexedTask>() {
            @Override
            public IndexedTask get() {
                return new IndexedTask(APP_ID, recordQueryProvider.get(), taskExecutorProvider.get(), schedulerProvider.get());
            }
        };
        this.dataPresenterProvider = DataPresenterFactory.create(indexedTaskProvider, AppMapperFactory.getInstance());
        this.appDetailsFragmentMembersInjector = AppDetailsFragmentInjector.create(
                MembersInjectors.noOp(), dataPresenterProvider);
        this.sizeTaskProvider = new Factory<SizeTask>() {
            @Override
            public SizeTask get() {
                return new SizeTask(APP_ID, recordQueryProvider.get(), taskExecutorProvider.get(), schedulerProvider.get());
            }
        };
        this.itemTaskProvider = TaskProvider.create(
                MembersInjectors.noOp(), recordQueryProvider, taskExecutorProvider, schedulerProvider);
        this.listLoadTaskProvider = new Factory<ListLoadTask>() {
            @Override
            public ListLoadTask get() {
                return new ListLoadTask(recordQueryProvider.get(), taskExecutorProvider.get(), schedulerProvider.get());
            }
        };
        this.policyPresenterProvider = PolicyPresenterFactory.create(
                sizeTaskProvider, itemTaskProvider, listLoadTaskProvider, PermissionMapperFactory.getInstance());
        this.appPermissionsFragmentMembersInjector = AppPermissionsFragment_MembersInjector.create(
                MembersInjectors.noOp(), policyPresenterProvider);
        this.countTaskProvider = new Factory<CountTask>() {
            @Override
            public CountTask get() {
                return new CountTask(APP_ID, recordQueryProvider.get(), taskExecutorProvider.get(), schedulerProvider.get());
            }
        };
        this.settingsPresenterProvider = SettingsPresenterFactory.create(
                MembersInjectors.<SettingsPresenter>noOp(), countTaskProvider, StatMapperFactory.getInstance());
        this.appReportsFragmentMembersInjector = AppReportsFragment_MembersInjector.create(
                MembersInjectors.noOp(), settingsPresenterProvider);
        this.repositoryTaskProvider = new Factory<BaseTask>() {
            @Override
            public BaseTask get() {
                return new RepositoryTask(recordQueryProvider.get(), taskExecutorProvider.get(), schedulerProvider.get());
            }
        };
        this.appListPresenter2Provider = ModelPresenterFactory.create(repositoryTaskProvider, ItemGroupMapperFactory.getInstance());
        this.otherAppsFragmentMembersInjector = OtherAppsFragmentInjector.create(
                MembersInjectors.noOp(), appListPresenter2Provider);
    }

    @Override
    public void inject(AppListFragment fragment) {
        appListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AppDetailsFragment fragment) {
        appDetailsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AppPermissionsFragment fragment) {
        appPermissionsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AppReportsFragment fragment) {
        appReportsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(OtherAppsFragment fragment) {
        otherAppsFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private ViewModule viewModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public FragmentComponent build() {
            if (viewModule == null) {
                throw new IllegalStateException("viewModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new FragmentComponentBuilder(this);
        }

        public Builder viewModule(ViewModule viewModule) {
            if (viewModule == null) {
                throw new NullPointerException("viewModule");
            }
            this.viewModule = viewModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
