/*
 * Dagger factory that produces a BaseTask by taking a StatusTask from its provider and passing it
 * through ConfigModule.adapt.
 */
package com.gardatia.appmaster.presentation.modules;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.core.task.StatusTask;

public final class ConfigFactory implements Factory {
  private final ConfigModule module;
  private final Provider<StatusTask> provider;

  public ConfigFactory(ConfigModule module, Provider<StatusTask> provider) {
    // These checks run only when assertions are enabled; otherwise null arguments are stored and
    // fail later, on get.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory create(ConfigModule module, Provider<StatusTask> provider) {
    return new ConfigFactory(module, provider);
  }

  /**
   * Each call asks the provider again, so any scoping is up to that provider; a null adapt result
   * throws NullPointerException instead of being returned.
   */
  public BaseTask provide() {
    BaseTask task = module.adapt((StatusTask) provider.get());
    if (task == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return task;
  }

  @Override
  public Object get() {
    return provide();
  }
}
