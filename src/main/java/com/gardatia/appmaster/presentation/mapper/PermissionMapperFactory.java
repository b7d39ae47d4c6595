/*
 * Dagger factory singleton that creates a new PermissionMapper, rebuilding its lookup table, on
 * every create or get call.
 */
package com.gardatia.appmaster.presentation.mapper;

import dagger.internal.Factory;

public enum PermissionMapperFactory implements Factory {
  INSTANCE;

  public static Factory getInstance() {
    return INSTANCE;
  }

  public PermissionMapper create() {
    PermissionMapper permissionMapper = new PermissionMapper();
    return permissionMapper;
  }

  @Override
  public Object get() {
    return create();
  }
}
