/*
 * Dagger factory singleton whose create and get each return a newly built SummaryBuilder, with no
 * caching.
 */
package com.gardatia.appmaster.presentation.mapper;

import dagger.internal.Factory;

public enum SummaryBuilderFactory implements Factory {
  INSTANCE;

  public static Factory getInstance() {
    return INSTANCE;
  }

  public SummaryBuilder create() {
    SummaryBuilder summaryBuilder = new SummaryBuilder();
    return summaryBuilder;
  }

  @Override
  public Object get() {
    return create();
  }
}
