/*
 * Binds the toolbar field of MonitoredCategoriesActivity by id, failing when the view is absent or
 * not a Toolbar, and nulls it on unbind.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class MonitoredCategoriesActivity$$ViewBinder implements ButterKnife.ViewBinder<MonitoredCategoriesActivity> {
  @Override public void bind(ButterKnife.Finder finder, MonitoredCategoriesActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, 2131689612, "field 'mToolbar'"), 2131689612, "field 'mToolbar'");
  }

  @Override public void unbind(MonitoredCategoriesActivity target) {
    target.mToolbar = null;
  }
}
