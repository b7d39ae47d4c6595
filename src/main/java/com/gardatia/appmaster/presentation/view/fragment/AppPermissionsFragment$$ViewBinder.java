/*
 * Binds AppPermissionsFragment's single RecyclerView field by its id and clears it in unbind; a
 * missing or differently typed view fails the bind.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AppPermissionsFragment$$ViewBinder<T extends com.gardatia.appmaster.presentation.view.fragment.AppPermissionsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690337, "field 'rv_permissions'");
    target.rv_permissions = finder.castView(view, 2131690337, "field 'rv_permissions'");
  }

  @Override public void unbind(T target) {
    target.rv_permissions = null;
  }
}
