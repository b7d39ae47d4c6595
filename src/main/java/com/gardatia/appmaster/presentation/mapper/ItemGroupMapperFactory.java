/*
 * Dagger factory singleton that returns a fresh ItemGroupMapper from every create or get call,
 * keeping no instance between calls.
 */
package com.gardatia.appmaster.presentation.mapper;

import dagger.internal.Factory;

public enum ItemGroupMapperFactory implements Factory {
  INSTANCE;

  public static Factory getInstance() {
    return INSTANCE;
  }

  public ItemGroupMapper create() {
    ItemGroupMapper itemGroupMapper = new ItemGroupMapper();
    return itemGroupMapper;
  }

  @Override
  public Object get() {
    return create();
  }
}
