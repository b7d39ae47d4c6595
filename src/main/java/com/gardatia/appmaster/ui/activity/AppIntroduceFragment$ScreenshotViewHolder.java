/*
 * RecyclerView holder for one screenshot item. Its constructor binds the @Bind field from the item
 * view, so screenshot is set as soon as the holder exists.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.ui.views.ScreenshotImageView;

class AppIntroduceFragment$ScreenshotViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    @Bind(2131690158)
    ScreenshotImageView screenshot;

    public AppIntroduceFragment$ScreenshotViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
