/*
 * Forwards a debounced click on the APF holder's forbid image to holder.click(v). Passing the
 * clicked view lets click tell the three images apart by identity.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class APFForbidClickListener extends DebouncingOnClickListener {
  final PermissionsAdapter$APFViewHolder$$ViewBinder viewBinder;
  final PermissionsAdapter$APFViewHolder holder;

  APFForbidClickListener(
    PermissionsAdapter$APFViewHolder$$ViewBinder viewBinder,
    PermissionsAdapter$APFViewHolder holder) {
    this.viewBinder = viewBinder;
    this.holder = holder;
  }

  @Override public void doClick(View p0) {
    holder.click(p0);
  }
}
