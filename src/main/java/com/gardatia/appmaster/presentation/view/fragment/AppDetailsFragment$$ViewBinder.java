/*
 * Binds AppDetailsFragment's ten view fields to views found by resource id in a layout, and clears
 * them again. bind looks up each id in source and assigns the cast result to the matching target
 * field. unbind sets the same ten fields back to null, so the fragment holds no views after its
 * view is gone.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AppDetailsFragment$$ViewBinder<T extends com.gardatia.appmaster.presentation.view.fragment.AppDetailsFragment> implements ViewBinder<T> {
  /**
   * Each pair finds the view first, so a missing id fails in findRequiredView and a view of the
   * wrong type fails in castView; the quoted text only names the field in that error. The fields
   * are filled in this fixed order, so a failure part way leaves every later field unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689617, "field 'mAppLabel'");
    target.mAppLabel = finder.castView(view, 2131689617, "field 'mAppLabel'");
    view = finder.findRequiredView(source, 2131689616, "field 'mMainIcon'");
    target.mMainIcon = finder.castView(view, 2131689616, "field 'mMainIcon'");
    view = finder.findRequiredView(source, 2131689619, "field 'mScoreBar'");
    target.mScoreBar = finder.castView(view, 2131689619, "field 'mScoreBar'");
    view = finder.findRequiredView(source, 2131689620, "field 'mSizeView'");
    target.mSizeView = finder.castView(view, 2131689620, "field 'mSizeView'");
    view = finder.findRequiredView(source, 2131689621, "field 'mVersionView'");
    target.mVersionView = finder.castView(view, 2131689621, "field 'mVersionView'");
    view = finder.findRequiredView(source, 2131689622, "field 'mUpdateDateView'");
    target.mUpdateDateView = finder.castView(view, 2131689622, "field 'mUpdateDateView'");
    view = finder.findRequiredView(source, 2131689626, "field 'mNetworkNotAvaliable'");
    target.mNetworkNotAvaliable = finder.castView(view, 2131689626, "field 'mNetworkNotAvaliable'");
    view = finder.findRequiredView(source, 2131689623, "field 'mDownloadProgressLayout'");
    target.mDownloadProgressLayout = finder.castView(view, 2131689623, "field 'mDownloadProgressLayout'");
    view = finder.findRequiredView(source, 2131689624, "field 'mTabs'");
    target.mTabs = finder.castView(view, 2131689624, "field 'mTabs'");
    view = finder.findRequiredView(source, 2131689625, "field 'mPager'");
    target.mPager = finder.castView(view, 2131689625, "field 'mPager'");
  }

  /**
   * Clears exactly the fields that bind set; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mAppLabel = null;
    target.mMainIcon = null;
    target.mScoreBar = null;
    target.mSizeView = null;
    target.mVersionView = null;
    target.mUpdateDateView = null;
    target.mNetworkNotAvaliable = null;
    target.mDownloadProgressLayout = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
