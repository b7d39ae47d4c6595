/*
 * Dagger factory that produces a TaskExecutor by taking a ThreadPoolTaskExecutor from its provider
 * and passing it to AppModule.provideTaskExecutor, refusing null results.
 */
package com.gardatia.appmaster.presentation.modules;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.data.executor.ThreadPoolTaskExecutor;

public final class ServiceFactory implements Factory {
  private final AppModule module;

  private final Provider<ThreadPoolTaskExecutor> provider;

  public ServiceFactory(AppModule module, Provider<ThreadPoolTaskExecutor> provider) {
    // These checks run only when assertions are enabled; otherwise null arguments are stored and
    // surface later as a NullPointerException on get.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory create(AppModule module, Provider<ThreadPoolTaskExecutor> provider) {
    return new ServiceFactory(module, provider);
  }

  /**
   * The provider is asked again on every call, so whether callers share one executor depends on
   * that provider's scope.
   */
  public TaskExecutor provide() {
    TaskExecutor executor = module.provideTaskExecutor((ThreadPoolTaskExecutor) provider.get());
    if (executor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return executor;
  }

  @Override
  public Object get() {
    return provide();
  }
}
