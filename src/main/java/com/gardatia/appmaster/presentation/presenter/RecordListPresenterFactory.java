/*
 * Builds RecordListPresenter instances for dependency injection: each get call constructs a new
 * presenter from the current provider values, then runs member injection on it.
 */
package com.gardatia.appmaster.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.presentation.mapper.SummaryBuilder;

public final class RecordListPresenterFactory implements Factory<RecordListPresenter> {
    private final MembersInjector<RecordListPresenter> membersInjector;
    private final Provider<BaseTask> taskRunnerProvider;
    private final Provider<SummaryBuilder> converterProvider;

    public RecordListPresenterFactory(
            MembersInjector<RecordListPresenter> membersInjector,
            Provider<BaseTask> taskRunnerProvider,
            Provider<SummaryBuilder> converterProvider) {
        // Assertions run only when enabled, so otherwise a null provider surfaces on first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert taskRunnerProvider != null;
        this.taskRunnerProvider = taskRunnerProvider;
        assert converterProvider != null;
        this.converterProvider = converterProvider;
    }

    @Override
    public RecordListPresenter get() {
        return createPresenter();
    }

    /**
     * Static entry that returns a new factory wired to the given injector and providers.
     */
    public static Factory<RecordListPresenter> create(
            MembersInjector<RecordListPresenter> membersInjector,
            Provider<BaseTask> taskRunnerProvider,
            Provider<SummaryBuilder> converterProvider) {
        return new RecordListPresenterFactory(membersInjector,
                taskRunnerProvider,
                converterProvider);
    }

    /**
     * Constructor arguments are resolved first and members injection runs afterwards, so injected
     * fields are not yet set inside the constructor.
     */
    public RecordListPresenter createPresenter() {
        RecordListPresenter instance =
                new RecordListPresenter(taskRunnerProvider.get(),
                        converterProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
