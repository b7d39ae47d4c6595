/*
 * Extends the base binder with the three rule images. Each image is looked up, stored on the
 * holder and given its own debounced listener, and all three listeners call the same
 * holder.click(View). unbind clears the base fields and then all three images.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PermissionsAdapter$APFViewHolder$$ViewBinder<T extends PermissionsAdapter$APFViewHolder> extends PermissionsAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131689630, "field 'iv_Allow' and method 'click'");
    target.iv_Allow = finder.castView(view, 2131689630, "field 'iv_Allow'");
    // Each listener gets this binder and the target. click tells the images apart by the view
    // passed in, not by which listener fired.
    view.setOnClickListener(new APFAllowClickListener(this, target));
    view = finder.findRequiredView(source, 2131689632, "field 'iv_Prompt' and method 'click'");
    target.iv_Prompt = finder.castView(view, 2131689632, "field 'iv_Prompt'");
    view.setOnClickListener(new APFPromptClickListener(this, target));
    view = finder.findRequiredView(source, 2131689631, "field 'iv_Forbid' and method 'click'");
    target.iv_Forbid = finder.castView(view, 2131689631, "field 'iv_Forbid'");
    view.setOnClickListener(new APFForbidClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.iv_Allow = null;
    target.iv_Prompt = null;
    target.iv_Forbid = null;
  }
}
