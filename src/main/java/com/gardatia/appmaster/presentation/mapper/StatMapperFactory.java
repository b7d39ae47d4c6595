/*
 * Dagger factory singleton that builds a new StatMapper on each create or get call.
 */
package com.gardatia.appmaster.presentation.mapper;

import dagger.internal.Factory;

public enum StatMapperFactory implements Factory {
  INSTANCE;

  public static Factory getInstance() {
    return INSTANCE;
  }

  public StatMapper create() {
    StatMapper statMapper = new StatMapper();
    return statMapper;
  }

  @Override
  public Object get() {
    return create();
  }
}
