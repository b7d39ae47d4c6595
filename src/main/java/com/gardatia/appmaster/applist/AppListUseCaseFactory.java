/*
 * Builds AppListUseCase instances from two providers and a members injector. Each get call
 * constructs a new use case from the providers' current executor and scheduler values, then lets
 * the injector fill its members.
 */
package com.gardatia.appmaster.applist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;

public final class AppListUseCaseFactory implements Factory {
	private final MembersInjector repositoryProvider;
	private final Provider contextProvider;
	private final Provider storeProvider;

	/**
	 * The asserts reject null arguments only when Java assertions are enabled. Without them, a
	 * null shows up later as a NullPointerException in createUseCase.
	 */
	public AppListUseCaseFactory(MembersInjector repositoryProvider, Provider contextProvider, Provider storeProvider) {
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert storeProvider != null;
		this.storeProvider = storeProvider;
	}

	public static Factory create(MembersInjector repositoryProvider, Provider contextProvider, Provider storeProvider) {
		return new AppListUseCaseFactory(repositoryProvider, contextProvider, storeProvider);
	}

	public AppListUseCase createUseCase() {
		// contextProvider must yield a TaskExecutor and storeProvider a SchedulerProvider, or the
		// casts throw ClassCastException.
		AppListUseCase instance = new AppListUseCase((TaskExecutor)this.contextProvider.get(), (SchedulerProvider)this.storeProvider.get());
		this.repositoryProvider.injectMembers(instance);
		return instance;
	}
	
	@Override
	public Object get() {
		return createUseCase();
	}
}
