package com.gardatia.appmaster.presentation.internal.di.components;

import android.app.Activity;

import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.health.HealthCardFactory;
import com.gardatia.appmaster.health.HealthCardApi;
import com.gardatia.appmaster.presentation.DelayedExecutor;
import com.gardatia.appmaster.presentation.internal.di.modules.ActivityModule;
import com.gardatia.appmaster.presentation.modules.DataFactory;
import com.gardatia.appmaster.presentation.modules.DataModule;
import com.gardatia.appmaster.presenter.activity.impl.HomePresenterFactory;
import com.gardatia.appmaster.presenter.activity.impl.HomePresenterImpl;
import com.gardatia.appmaster.ui.activity.HomeActivity;
import com.gardatia.appmaster.ui.activity.HomeActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * HomeActivity's component, in the form of the generated component: the home presenter with its
 * activity, health card, main-thread executor and app change registry.
 */
public final class DaggerComponent {
    private Provider<Activity> provideActivityProvider;
    private Provider<HealthCardApi> adaptProvider;
    private Provider<DelayedExecutor> delayedExecutorProvider;
    private Provider<PermissionListener> permissionListenerProvider;
    private Provider<HomePresenterImpl> homePresenterProvider;
    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    private DaggerComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final ActivityModule activityModule = builder.activityModule;
        final AppComponent appComponent = builder.appComponent;
        this.provideActivityProvider = new Factory<Activity>() {
            @Override
            public Activity get() {
                Activity provided = activityModule.provideActivity();
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
            }
        };
        this.adaptProvider = DataFactory.create(builder.dataModule, HealthCardFactory.getInstance());
        this.delayedExecutorProvider = new Factory<DelayedExecutor>() {
            @Override
            public DelayedExecutor get() {
                return new DelayedExecutor();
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
        this.homePresenterProvider = HomePresenterFactory.create(
                provideActivityProvider, adaptProvider, delayedExecutorProvider, permissionListenerProvider);
        this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(
                MembersInjectors.noOp(), homePresenterProvider);
    }

    public void inject(HomeActivity activity) {
        homeActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DataModule dataModule;
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public DaggerComponent build() {
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerComponent(this);
        }

        public Builder dataModule(DataModule dataModule) {
            if (dataModule == null) {
                throw new NullPointerException("dataModule");
            }
            this.dataModule = dataModule;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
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
