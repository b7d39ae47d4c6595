/*
 * Extends the base binder. After super binds the name and description views, it binds the checkbox
 * and attaches an AFClickListener so that clicks reach holder.click(). unbind clears the base
 * fields and then the checkbox.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PermissionsAdapter$AFViewHolder$$ViewBinder<T extends PermissionsAdapter$AFViewHolder> extends PermissionsAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131690521, "field 'cb_control' and method 'click'");
    target.cb_control = finder.castView(view, 2131690521, "field 'cb_control'");
    view.setOnClickListener(new AFClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.cb_control = null;
  }
}
