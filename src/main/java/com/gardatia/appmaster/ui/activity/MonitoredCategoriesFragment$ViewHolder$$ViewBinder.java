/*
 * Binds and releases the four views of a MonitoredCategoriesFragment.ViewHolder for ButterKnife
 * when the holder calls ButterKnife.bind on its item view.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MonitoredCategoriesFragment$ViewHolder$$ViewBinder implements ViewBinder<MonitoredCategoriesFragment.ViewHolder> {
  /**
   * Each view is required: findRequiredView looks it up by resource ID in source, and castView
   * converts it to the field's type.
   */
  @Override
  public void bind(final Finder finder, final MonitoredCategoriesFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690366, "field 'container'");
    target.container = finder.castView(view, 2131690366, "field 'container'");
    view = finder.findRequiredView(source, 2131690367, "field 'logoView'");
    target.logoView = finder.castView(view, 2131690367, "field 'logoView'");
    view = finder.findRequiredView(source, 2131689505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131689505, "field 'titleView'");
    view = finder.findRequiredView(source, 2131690369, "field 'subtitleView'");
    target.subtitleView = finder.castView(view, 2131690369, "field 'subtitleView'");
  }

  /**
   * Clears the same four fields so the holder no longer refers to the views.
   */
  @Override
  public void unbind(MonitoredCategoriesFragment.ViewHolder target) {
    target.container = null;
    target.logoView = null;
    target.titleView = null;
    target.subtitleView = null;
  }
}
