/*
 * Binds the report holder's title and description views. bind looks up each required view and
 * assigns it to the holder's field, and unbind clears both references so the holder no longer
 * points at the row's views.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class AppReportsAdapter$BaseViewHolder$$ViewBinder<T extends AppReportsAdapter$BaseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690260, "field 'tv_Title'");
    target.tv_Title = finder.castView(view, 2131690260, "field 'tv_Title'");
    view = finder.findRequiredView(source, 2131690520, "field 'tv_Describe'");
    target.tv_Describe = finder.castView(view, 2131690520, "field 'tv_Describe'");
  }

  @Override public void unbind(T target) {
    target.tv_Title = null;
    target.tv_Describe = null;
  }
}
