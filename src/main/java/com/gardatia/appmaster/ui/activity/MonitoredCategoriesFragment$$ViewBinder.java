/*
 * Binds and releases the two views of MonitoredCategoriesFragment for ButterKnife. bind looks up
 * each required view by its numeric resource ID in source and casts it into the field; unbind sets
 * both fields back to null.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MonitoredCategoriesFragment$$ViewBinder implements ViewBinder<MonitoredCategoriesFragment> {
  @Override
  public void bind(final Finder finder, final MonitoredCategoriesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689607, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, 2131689607, "field 'mLoadingView'");
    view = finder.findRequiredView(source, 2131690365, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690365, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(MonitoredCategoriesFragment target) {
    target.mLoadingView = null;
    target.mRecyclerView = null;
  }
}
