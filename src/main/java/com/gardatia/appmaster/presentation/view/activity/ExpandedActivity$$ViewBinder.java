/*
 * Binds the toolbar and the sensitive tip view of ExpandedActivity, failing when either id is
 * missing, and nulls both on unbind.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class ExpandedActivity$$ViewBinder implements ButterKnife.ViewBinder<ExpandedActivity> {
  @Override public void bind(ButterKnife.Finder finder, ExpandedActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, 2131689612, "field 'mToolbar'"), 2131689612, "field 'mToolbar'");
    // The tip stays a plain View, so no cast is needed.
    target.mSensitiveTip = (View) finder.findRequiredView(source, 2131690301, "field 'mSensitiveTip'");
  }

  @Override public void unbind(ExpandedActivity target) {
    target.mToolbar = null;
    target.mSensitiveTip = null;
  }
}
