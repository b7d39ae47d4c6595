/*
 * Wires AppListFragment's views and click handlers from a layout. bind finds each id in source and
 * stores the view in the matching field. For the three sort buttons and the filter header text it
 * also installs a click listener that calls the fragment method named in the description. unbind
 * clears all thirteen fields.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class AppListFragment$$ViewBinder<T extends com.gardatia.appmaster.presentation.view.fragment.AppListFragment> implements ViewBinder<T> {
  /**
   * Fields that the fragment declares as plain View (filter panel, content area, mask, filter
   * header, expand indicator) take the found view as is. The typed ones go through castView, which
   * fails if the view is of another type. A missing id fails in findRequiredView before any cast.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689836, "field 'mListView'");
    target.mListView = finder.castView(view, 2131689836, "field 'mListView'");
    view = finder.findRequiredView(source, 2131689607, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, 2131689607, "field 'mLoadingView'");
    view = finder.findRequiredView(source, 2131689609, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, 2131689609, "field 'mEmptyView'");
    view = finder.findRequiredView(source, 2131689838, "field 'mAttemptClearBtn'");
    target.mAttemptClearBtn = finder.castView(view, 2131689838, "field 'mAttemptClearBtn'");
    view = finder.findRequiredView(source, 2131689890, "field 'mFilterPanel'");
    target.mFilterPanel = view;
    view = finder.findRequiredView(source, 2131689891, "field 'mSortByName' and method 'onSortByName'");
    target.mSortByName = finder.castView(view, 2131689891, "field 'mSortByName'");
    // The listener captures target, which is why target is final. DebouncingOnClickListener drops
    // further clicks until its posted re-enable runs, so taps landing before then call
    // onSortByName only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSortByName();
      }
    });
    view = finder.findRequiredView(source, 2131689892, "field 'mSortByPermission' and method 'onSortByPermission'");
    target.mSortByPermission = finder.castView(view, 2131689892, "field 'mSortByPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSortByPermission();
      }
    });
    view = finder.findRequiredView(source, 2131689893, "field 'mSortByInstallTime' and method 'onSortByInstallTime'");
    target.mSortByInstallTime = finder.castView(view, 2131689893, "field 'mSortByInstallTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSortByInstallTime();
      }
    });
    view = finder.findRequiredView(source, 2131689895, "field 'mContentArea'");
    target.mContentArea = view;
    view = finder.findRequiredView(source, 2131689896, "field 'mMask'");
    target.mMask = view;
    view = finder.findRequiredView(source, 2131690422, "field 'mFilterTextView' and method 'onFilterHeaderClicked'");
    target.mFilterTextView = finder.castView(view, 2131690422, "field 'mFilterTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFilterHeaderClicked();
      }
    });
    view = finder.findRequiredView(source, 2131689889, "field 'mFilterHeader'");
    target.mFilterHeader = view;
    view = finder.findRequiredView(source, 2131690423, "field 'mExpandIndicator'");
    target.mExpandIndicator = view;
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views and keep a
   * reference to the fragment through target for as long as those views live.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mAttemptClearBtn = null;
    target.mFilterPanel = null;
    target.mSortByName = null;
    target.mSortByPermission = null;
    target.mSortByInstallTime = null;
    target.mContentArea = null;
    target.mMask = null;
    target.mFilterTextView = null;
    target.mFilterHeader = null;
    target.mExpandIndicator = null;
  }
}
