/*
 * Binds the app name and description views that both permission rows share. The AF and APF binders
 * call this bind and unbind first, through super, before handling their own controls.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PermissionsAdapter$BaseViewHolder$$ViewBinder<T extends PermissionsAdapter$BaseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689633, "field 'tv_AppName'");
    target.tv_AppName = finder.castView(view, 2131689633, "field 'tv_AppName'");
    view = finder.findRequiredView(source, 2131689634, "field 'tv_AppDes'");
    target.tv_AppDes = finder.castView(view, 2131689634, "field 'tv_AppDes'");
  }

  @Override public void unbind(T target) {
    target.tv_AppName = null;
    target.tv_AppDes = null;
  }
}
