package com.gardatia.appmaster.presentation.internal.di.components;

import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.core.task.StatusTask;
import com.gardatia.appmaster.core.task.StatusTaskProvider;
import com.gardatia.appmaster.presentation.internal.di.modules.ViewModule;
import com.gardatia.appmaster.presentation.mapper.SummaryBuilderFactory;
import com.gardatia.appmaster.presentation.modules.ConfigFactory;
import com.gardatia.appmaster.presentation.modules.ConfigModule;
import com.gardatia.appmaster.presentation.presenter.RecordListPresenter;
import com.gardatia.appmaster.presentation.presenter.RecordListPresenterFactory;
import com.gardatia.appmaster.query.RecordSupplier;
import com.gardatia.appmaster.ui.activity.MonitoredCategoriesFragment;
import com.gardatia.appmaster.ui.activity.MonitoredCategoriesInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Implementation of CategoryComponent in the form of the generated component.
 */
public final class CategoryComponentBuilder implements CategoryComponent {
    private Provider<RecordSupplier> recordSupplierProvider;
    private Provider<TaskExecutor> taskExecutorProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<StatusTask> statusTaskProvider;
    private Provider<BaseTask> adaptProvider;
    private Provider<RecordListPresenter> recordListPresenterProvider;
    private MembersInjector<MonitoredCategoriesFragment> monitoredCategoriesFragmentMembersInjector;

    private CategoryComponentBuilder(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        this.recordSupplierProvider = new Factory<RecordSupplier>() {
            @Override
            public RecordSupplier get() {
                RecordSupplier provided = appComponent.recordSupplier();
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
        this.statusTaskProvider = StatusTaskProvider.create(
                MembersInjectors.noOp(), recordSupplierProvider, taskExecutorProvider, schedulerProvider);
        this.adaptProvider = ConfigFactory.create(builder.configModule, statusTaskProvider);
        this.recordListPresenterProvider = RecordListPresenterFactory.create(
                MembersInjectors.<RecordListPresenter>noOp(), adaptProvider, SummaryBuilderFactory.getInstance());
        this.monitoredCategoriesFragmentMembersInjector = MonitoredCategoriesInjector.create(
                MembersInjectors.noOp(), recordListPresenterProvider);
    }

    @Override
    public void inject(MonitoredCategoriesFragment fragment) {
        monitoredCategoriesFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private ConfigModule configModule;
        private ViewModule viewModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public CategoryComponent build() {
            if (configModule == null) {
                this.configModule = new ConfigModule();
            }
            if (viewModule == null) {
                throw new IllegalStateException("viewModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new CategoryComponentBuilder(this);
        }

        public Builder configModule(ConfigModule configModule) {
            if (configModule == null) {
                throw new NullPointerException("configModule");
            }
            this.configModule = configModule;
            return this;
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
