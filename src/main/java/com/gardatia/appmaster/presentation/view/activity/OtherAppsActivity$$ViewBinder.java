/*
 * Binds OtherAppsActivity's ten view fields from the inflated layout by numeric resource id and
 * wires the filter text click to onFilterHeaderClicked. unbind clears the same ten fields, so the
 * activity's views are null again afterwards.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardatia.appmaster.control.tilebar.PermissionPurgeExplainLayout;

public class OtherAppsActivity$$ViewBinder implements ButterKnife.ViewBinder<OtherAppsActivity> {
    @Override
    public void bind(ButterKnife.Finder finder, final OtherAppsActivity target, Object source) {
        // findRequiredView throws an exception naming the quoted field when the id is missing, and
        // castView throws when the view has the wrong type, so a mismatch between layout and
        // fields shows up at bind time rather than as a later null.
        target.mPurgeExplainLayout =(PermissionPurgeExplainLayout)finder.castView((View)finder.findRequiredView(source, 2131690687, "field \'mPurgeExplainLayout\'"), 2131690687, "field \'mPurgeExplainLayout\'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, 2131689612, "field \'mToolbar\'"), 2131689612, "field \'mToolbar\'");
        // Fields typed as plain View need no castView, because findRequiredView already returns a
        // View.
        target.mFilterHeader = (View) finder.findRequiredView(source, 2131689889, "field \'mFilterHeader\'");
        
        target.mExpandIndicator = (View)finder.findRequiredView(source, 2131690423, "field \'mExpandIndicator\'");
        // One lookup serves both the field and the click binding, which is why the description
        // names the field and the method.
        View view = (View)finder.findRequiredView(source, 2131690422, "field \'mFilterTextView\' and method \'onFilterHeaderClicked\'");
        target.mFilterTextView = (TextView)finder.castView(view, 2131690422, "field \'mFilterTextView\'");
        // Each click goes through FilterHeaderClickListener to target.onFilterHeaderClicked.
        view.setOnClickListener(new FilterHeaderClickListener(this, target));
        target.mContainer = (View)finder.findRequiredView(source, 2131690302, "field \'mContainer\'");
        target.mFilterPanel = (View)finder.findRequiredView(source, 2131689890, "field \'mFilterPanel\'");
        target.mPermissionGrid = (RecyclerView)finder.castView((View)finder.findRequiredView(source, 2131690304, "field \'mPermissionGrid\'"), 2131690304, "field \'mPermissionGrid\'");
        target.mContentArea = (View)finder.findRequiredView(source, 2131689895, "field \'mContentArea\'");
        target.mMask = (View)finder.findRequiredView(source, 2131689896, "field \'mMask\'");
    }

    @Override
    public void unbind(OtherAppsActivity target) {
        // Only the fields are cleared; the click listener set in bind stays on the view.
        target.mPurgeExplainLayout = null;
        target.mToolbar = null;
        target.mFilterHeader = null;
        target.mExpandIndicator = null;
        target.mFilterTextView = null;
        target.mContainer = null;
        target.mFilterPanel = null;
        target.mPermissionGrid = null;
        target.mContentArea = null;
        target.mMask = null;
    }
}
