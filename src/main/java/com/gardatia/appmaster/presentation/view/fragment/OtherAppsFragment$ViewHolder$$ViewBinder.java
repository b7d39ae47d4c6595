/*
 * Binds the nineteen row views of OtherAppsFragment$ViewHolder from an item view and clears them
 * all on unbind. Every id is required, so a single item layout must contain the header section,
 * the expandable tip section and the app row together. A missing id stops bind with an error that
 * names the field.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.gardatia.appmaster.R;

public class OtherAppsFragment$ViewHolder$$ViewBinder<T extends OtherAppsFragment$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields typed as plain View, like this one, are assigned directly. The TextView, ImageView,
    // CheckBox and RelativeLayout fields go through castView, which fails if the found view has
    // another type.
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.app_layout, "field 'appView'");
    target.appView = view;
    // Field names do not always match their ids: expandableView comes from tipView, headerTopSpace
    // from topSpace_view, selectExpand from expand_layout and centerView from centerSpace, while
    // topSpace reads the separate id topSpace.
    view = finder.findRequiredView(source, R.id.tipView, "field 'expandableView'");
    target.expandableView = view;
    view = finder.findRequiredView(source, R.id.headerIcon, "field 'headerIcon'");
    target.headerIcon = finder.castView(view, R.id.headerIcon, "field 'headerIcon'");
    view = finder.findRequiredView(source, R.id.headerTipView, "field 'headerTipView'");
    target.headerTipView = finder.castView(view, R.id.headerTipView, "field 'headerTipView'");
    view = finder.findRequiredView(source, R.id.topSpace_view, "field 'headerTopSpace'");
    target.headerTopSpace = view;
    view = finder.findRequiredView(source, R.id.expandableTipView, "field 'expandableTipView'");
    target.expandableTipView = finder.castView(view, R.id.expandableTipView, "field 'expandableTipView'");
    view = finder.findRequiredView(source, R.id.expandableCountView, "field 'expandableCountView'");
    target.expandableCountView = finder.castView(view, R.id.expandableCountView, "field 'expandableCountView'");
    view = finder.findRequiredView(source, R.id.image, "field 'appIcon'");
    target.appIcon = finder.castView(view, R.id.image, "field 'appIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.risk, "field 'riskView'");
    target.riskView = finder.castView(view, R.id.risk, "field 'riskView'");
    view = finder.findRequiredView(source, R.id.state, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.enhanced, "field 'enhancedView'");
    target.enhancedView = finder.castView(view, R.id.enhanced, "field 'enhancedView'");
    // The checkbox uses the platform id android.R.id.checkbox rather than an app id, so the item
    // layout must declare it as @android:id/checkbox.
    view = finder.findRequiredView(source, android.R.id.checkbox, "field 'selectBox'");
    target.selectBox = finder.castView(view, android.R.id.checkbox, "field 'selectBox'");
    view = finder.findRequiredView(source, R.id.expand_layout, "field 'selectExpand'");
    target.selectExpand = finder.castView(view, R.id.expand_layout, "field 'selectExpand'");
    view = finder.findRequiredView(source, R.id.topSpace, "field 'topSpace'");
    target.topSpace = view;
    view = finder.findRequiredView(source, R.id.bottomSpace, "field 'bottomSpace'");
    target.bottomSpace = view;
    view = finder.findRequiredView(source, R.id.centerSpace, "field 'centerView'");
    target.centerView = view;
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = view;
  }

  /**
   * rootView is not touched here; the holder's own constructor sets it, and it stays referenced
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.appView = null;
    target.expandableView = null;
    target.headerIcon = null;
    target.headerTipView = null;
    target.headerTopSpace = null;
    target.expandableTipView = null;
    target.expandableCountView = null;
    target.appIcon = null;
    target.nameView = null;
    target.riskView = null;
    target.stateView = null;
    target.enhancedView = null;
    target.selectBox = null;
    target.selectExpand = null;
    target.topSpace = null;
    target.bottomSpace = null;
    target.centerView = null;
    target.nameLayout = null;
  }
}
