/*
 * Creates a fresh AppPairUseCase on each get call. It builds the use case from a TaskExecutor and
 * a SchedulerProvider supplied by two providers, then runs the members injector on it.
 */
package com.gardatia.appmaster.applist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;

public final class AppPairUseCaseFactory implements Factory
{
	private final MembersInjector repositoryProvider;
	private final Provider contextProvider;
	private final Provider storeProvider;
	
	/**
	 * The asserts reject null arguments only when assertions are enabled at run time.
	 */
	public AppPairUseCaseFactory(MembersInjector repositoryProvider, Provider contextProvider, Provider storeProvider)
	{
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert storeProvider != null;
		this.storeProvider = storeProvider;
	}

	public static Factory create(MembersInjector repositoryProvider, Provider contextProvider, Provider storeProvider)
	{
		return new AppPairUseCaseFactory(repositoryProvider, contextProvider, storeProvider);
	}

	public AppPairUseCase createUseCase()
	{
		// The casts throw ClassCastException if the providers yield other types.
		AppPairUseCase instance = new AppPairUseCase((TaskExecutor)this.contextProvider.get(), (SchedulerProvider)this.storeProvider.get());
		repositoryProvider.injectMembers(instance);
		return instance;
	}
	
	@Override
	public Object get() {

		return createUseCase();
	}
}
