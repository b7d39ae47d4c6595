/*
 * Supplies DisguiseLocationQueryUseCase objects to the injection graph. Each get call builds a new
 * one from the provided TaskExecutor and SchedulerProvider, then lets the members injector fill
 * its fields.
 */
package com.gardatia.appmaster.applist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;

public final class DisguiseLocationUseCaseFactory implements Factory {
	private final MembersInjector repositoryProvider;
	private final Provider contextProvider;
	private final Provider storeProvider;

	/**
	 * Each assert guards one argument against null, but only when assertions are enabled; without
	 * them, a null provider fails later in createUseCase.
	 */
	public DisguiseLocationUseCaseFactory(MembersInjector repositoryProvider, Provider contextProvider, Provider storeProvider) {
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert storeProvider != null;
		this.storeProvider = storeProvider;
	}

	public static Factory create(MembersInjector repositoryProvider, Provider contextProvider, Provider storeProvider) {
		return new DisguiseLocationUseCaseFactory(repositoryProvider, contextProvider, storeProvider);
	}

	public DisguiseLocationQueryUseCase createUseCase() {
		// A provider that yields another type makes the cast throw ClassCastException.
		DisguiseLocationQueryUseCase instance = new DisguiseLocationQueryUseCase((TaskExecutor)this.contextProvider.get(), (SchedulerProvider)this.storeProvider.get());
		this.repositoryProvider.injectMembers(instance);
		return instance;
	}
	
	@Override
	public Object get() {
		return createUseCase();
	}
}
