/*
 * ButterKnife ViewBinder for a screenshot row. bind() looks up the required screenshot view by id
 * and casts it to ScreenshotImageView, and unbind() clears the field again.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.gardatia.appmaster.ui.views.ScreenshotImageView;

public class AppIntroduceFragment$ScreenshotViewHolder$$ViewBinder implements ViewBinder<AppIntroduceFragment$ScreenshotViewHolder> {
    public AppIntroduceFragment$ScreenshotViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, final AppIntroduceFragment$ScreenshotViewHolder target, Object source) {
        target.screenshot = (ScreenshotImageView) finder.castView((View) finder.findRequiredView(source, 2131690158, "field 'screenshot'"), 2131690158, "field 'screenshot'");
    }

    @Override
    public void unbind(AppIntroduceFragment$ScreenshotViewHolder target) {
        target.screenshot = null;
    }
}
