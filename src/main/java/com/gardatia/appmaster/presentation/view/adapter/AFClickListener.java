/*
 * Forwards a debounced click on the AF holder's checkbox to holder.click(), which reads the
 * checked state, sets the rule and notifies the adapter.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AFClickListener extends DebouncingOnClickListener {
  final PermissionsAdapter$AFViewHolder$$ViewBinder viewBinder;
  final PermissionsAdapter$AFViewHolder holder;

  AFClickListener(
    PermissionsAdapter$AFViewHolder$$ViewBinder viewBinder,
    PermissionsAdapter$AFViewHolder holder) {
    this.viewBinder = viewBinder;
    this.holder = holder;
  }

  @Override public void doClick(View p0) {
    holder.click();
  }
}
