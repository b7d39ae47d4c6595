/*
 * Dagger factory singleton that builds a new AppMapper on every create or get call.
 */
package com.gardatia.appmaster.presentation.mapper;

import dagger.internal.Factory;

public enum AppMapperFactory implements Factory {
  INSTANCE;

  public static Factory getInstance() {
    return INSTANCE;
  }

  public AppMapper create() {
    AppMapper appMapper = new AppMapper();
    return appMapper;
  }

  @Override
  public Object get() {
    return create();
  }
}
