/*
 * Connects AppReportsFragment's rv_reports field to the view with id rv_reports on bind and clears
 * it on unbind; findRequiredView fails if the layout lacks that id, and the string names the field
 * in that error.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.gardatia.appmaster.R;

public class AppReportsFragment$$ViewBinder<T extends AppReportsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_reports, "field 'rv_reports'");
    target.rv_reports = finder.castView(view, R.id.rv_reports, "field 'rv_reports'");
  }

  @Override public void unbind(T target) {
    target.rv_reports = null;
  }
}
