/*
 * ButterKnife ViewBinder for AppIntroduceFragment. bind() finds each required view by id in the
 * source and casts it into the fragment's package-private fields, and unbind() sets those fields
 * back to null so the fragment keeps no views after unbinding.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AppIntroduceFragment$$ViewBinder implements ViewBinder<AppIntroduceFragment> {
    public AppIntroduceFragment$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, final AppIntroduceFragment target, Object source) {
        // The quoted field description is what ButterKnife reports if a required view id is
        // missing from the layout.
        target.mDescView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131690047, "field 'mDescView'"), 2131690047, "field 'mDescView'");
        target.mScreenShotList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131690044, "field 'mScreenShotList'"), 2131690044, "field 'mScreenShotList'");
        target.mEmptyView = (View) finder.findRequiredView(source, 2131690045, "field 'mEmptyView'");
    }

    @Override
    public void unbind(AppIntroduceFragment target) {
        target.mDescView = null;
        target.mScreenShotList = null;
        target.mEmptyView = null;
    }
}
