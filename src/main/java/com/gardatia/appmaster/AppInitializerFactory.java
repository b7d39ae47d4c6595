/*
 * Dagger factory that builds a new AppInitializer on each get, passing the current values of three
 * providers: the timed service manager, the task queue and the event bus, in that order.
 */
package com.gardatia.appmaster;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardatia.appmaster.infrastructure.services.EventBus;
import com.gardatia.appmaster.infrastructure.services.TaskQueue;
import com.gardatia.appmaster.infrastructure.services.TimedServiceManager;

public final class AppInitializerFactory implements Factory<AppInitializer> {
	private final Provider<TimedServiceManager> eventBusProvider;
	private final Provider<TaskQueue> taskRunnerProvider;
	private final Provider<EventBus> registryProvider;

	/**
	 * Arguments follow the AppInitializer constructor order; the asserts only check anything when
	 * Java assertions are enabled.
	 */
	public AppInitializerFactory(Provider<TimedServiceManager> provider, Provider<TaskQueue> taskQueueProvider, Provider<EventBus> eventBusProvider) {
		assert provider != null;
		this.eventBusProvider = provider;
		assert taskQueueProvider != null;
		this.taskRunnerProvider = taskQueueProvider;
		assert eventBusProvider != null;
		this.registryProvider = eventBusProvider;
	}

	public static Factory<AppInitializer> create(Provider<TimedServiceManager> eventBusProvider, Provider<TaskQueue> runnerProvider, Provider<EventBus> registryProvider) {
		return new AppInitializerFactory((Provider<TimedServiceManager>) eventBusProvider, (Provider<TaskQueue>) runnerProvider, (Provider<EventBus>) registryProvider);
	}

	/**
	 * Nothing is cached, so two calls give two separate initializers.
	 */
	public AppInitializer createInstance() {
		return new AppInitializer((TimedServiceManager) this.eventBusProvider.get(), (TaskQueue) this.taskRunnerProvider.get(), (EventBus) this.registryProvider.get());
	}

	@Override
	public AppInitializer get() {
		return createInstance();
	}
}
