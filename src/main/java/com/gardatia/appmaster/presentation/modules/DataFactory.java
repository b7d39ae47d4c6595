/*
 * Dagger factory that produces a HealthCardApi by taking a HealthCard from its provider and
 * passing it through DataModule.adapt.
 */
package com.gardatia.appmaster.presentation.modules;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.gardatia.appmaster.health.HealthCard;
import com.gardatia.appmaster.health.HealthCardApi;

public final class DataFactory implements Factory {
  private final DataModule module;
  private final Provider<HealthCard> provider;

  public DataFactory(DataModule module, Provider<HealthCard> provider) {
    // These checks run only when assertions are enabled; otherwise null arguments are stored and
    // fail later, on get.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory create(DataModule module, Provider<HealthCard> provider) {
    return new DataFactory(module, provider);
  }

  /**
   * Each call asks the provider again, so any scoping is up to that provider; a null adapt result
   * throws NullPointerException instead of being returned.
   */
  public HealthCardApi provide() {
    HealthCardApi api = module.adapt((HealthCard) provider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  @Override
  public Object get() {
    return provide();
  }
}
