/*
 * Connects OtherAppsFragment's view fields and click handlers to its layout. Each findRequiredView
 * fails if its id is absent, and its string names the field or method in that error. The
 * batch-purge button, the select-all checkbox and btn_goto_uumarket each get a debounced listener
 * that calls back into the fragment. unbind clears the eight fields but leaves the listeners on
 * the views.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardatia.appmaster.R;

public class OtherAppsFragment$$ViewBinder<T extends OtherAppsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A field declared as plain View takes the found view directly, while typed fields go through
    // castView to their declared type.
    view = finder.findRequiredView(source, R.id.hasPurgedView, "field 'mHasPurgedView'");
    target.mHasPurgedView = view;
    view = finder.findRequiredView(source, R.id.hasNonePurgedView, "field 'mHasNoPurgedView'");
    target.mHasNoPurgedView = view;
    view = finder.findRequiredView(source, R.id.kill_filter_empty_linear_layout, "field 'mFilterEmptyView'");
    target.mFilterEmptyView = finder.castView(view, R.id.kill_filter_empty_linear_layout, "field 'mFilterEmptyView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.btn_selected_batch, "field 'mBtnBatchPruge' and method 'onBatchPurgeClicked'");
    target.mBtnBatchPruge = finder.castView(view, R.id.btn_selected_batch, "field 'mBtnBatchPruge'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls onBatchPurgeClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBatchPurgeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_all, "field 'mCbBatchPurge' and method 'onCheckAll'");
    target.mCbBatchPurge = finder.castView(view, R.id.cb_all, "field 'mCbBatchPurge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCheckAll();
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    // This view is not kept in a field; only its click listener is set, and that listener calls
    // onGoUUMarket.
    view = finder.findRequiredView(source, R.id.btn_goto_uumarket, "method 'onGoUUMarket'");
    view.setOnClickListener(new UUMarketClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mHasPurgedView = null;
    target.mHasNoPurgedView = null;
    target.mFilterEmptyView = null;
    target.mEmptyView = null;
    target.mLoadingView = null;
    target.mBtnBatchPruge = null;
    target.mCbBatchPurge = null;
    target.mRecyclerView = null;
  }
}
