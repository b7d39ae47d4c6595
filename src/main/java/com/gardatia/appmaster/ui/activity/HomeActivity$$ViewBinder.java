/*
 * Connects HomeActivity's twelve view fields and its record click handler to the views under
 * source, then lets unbind drop those fields again. bind looks up each view by ID through the
 * Finder, casts it to the field's declared type and stores it on the target. It then attaches a
 * debounced click listener that forwards to onRecordClick. unbind nulls the same twelve fields so
 * the activity stops holding the views, but it leaves the click listener attached.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public void bind(Finder finder, final HomeActivity target, Object source) {
    // findRequiredView fails when the ID is not found under source, and the description string
    // names the field in that error. castView then casts to the field's type, so a layout whose
    // view type does not match the field fails here during binding, not at first use.
    target.mSeekCircle = finder.castView((View) finder.findRequiredView(source, 2131689783, "field 'mSeekCircle'"), 2131689783, "field 'mSeekCircle'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, 2131689776, "field 'mViewPager'"), 2131689776, "field 'mViewPager'");
    target.mBottomRoot = finder.castView((View) finder.findRequiredView(source, 2131689775, "field 'mBottomRoot'"), 2131689775, "field 'mBottomRoot'");
    target.mPerformanceTv = finder.castView((View) finder.findRequiredView(source, 2131689784, "field 'mPerformanceTv'"), 2131689784, "field 'mPerformanceTv'");
    target.mSafeTv = finder.castView((View) finder.findRequiredView(source, 2131689785, "field 'mSafeTv'"), 2131689785, "field 'mSafeTv'");
    target.mMonitorRecordTip = finder.castView((View) finder.findRequiredView(source, 2131689774, "field 'mMonitorRecordTip'"), 2131689774, "field 'mMonitorRecordTip'");
    target.mScannigLayout = finder.castView((View) finder.findRequiredView(source, 2131689778, "field 'mScannigLayout'"), 2131689778, "field 'mScannigLayout'");
    target.mScanningTip = finder.castView((View) finder.findRequiredView(source, 2131689779, "field 'mScanningTip'"), 2131689779, "field 'mScanningTip'");
    target.mRunningInfoTv = finder.castView((View) finder.findRequiredView(source, 2131689780, "field 'mRunningInfoTv'"), 2131689780, "field 'mRunningInfoTv'");
    target.mPermissionTv = finder.castView((View) finder.findRequiredView(source, 2131689781, "field 'mPermissionTv'"), 2131689781, "field 'mPermissionTv'");
    target.mBottomLayout = finder.castView((View) finder.findRequiredView(source, 2131689771, "field 'mBottomLayout'"), 2131689771, "field 'mBottomLayout'");
    target.mRemindUpdateTip = finder.castView((View) finder.findRequiredView(source, 2131689786, "field 'mRemindUpdateTip'"), 2131689786, "field 'mRemindUpdateTip'");
    View view;
    // This view is looked up only to hang the listener on and is not kept on the target;
    // DebouncingOnClickListener ignores rapid repeat clicks, so onRecordClick is not run twice by
    // a double tap.
    view = finder.findRequiredView(source, 2131689772, "method 'onRecordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick();
      }
    });
  }

  @Override
  public void unbind(HomeActivity target) {
    target.mSeekCircle = null;
    target.mViewPager = null;
    target.mBottomRoot = null;
    target.mPerformanceTv = null;
    target.mSafeTv = null;
    target.mMonitorRecordTip = null;
    target.mScannigLayout = null;
    target.mScanningTip = null;
    target.mRunningInfoTv = null;
    target.mPermissionTv = null;
    target.mBottomLayout = null;
    target.mRemindUpdateTip = null;
  }
}
