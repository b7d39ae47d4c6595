/*
 * Caches the child views of one RankedAppAdapter row so they are looked up only once, and holds
 * the app currently bound to it. getView replaces that app when the row is recycled. Its own click
 * handler does nothing; row clicks are handled by AppClickListener.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;

class AppViewHolder implements View.OnClickListener {
    public DownloadButtonLayout downloadButton;
    final RankedAppAdapter adapter;
    FrameLayout rankContainer;
    ImageView rankIcon;
    NetworkImageView iconView;
    TextView countText;
    TextView nameText;
    RatingBar ratingBar;
    AppSettings app;
    RelativeLayout footer;
    TextView rankText;

    public AppViewHolder(RankedAppAdapter adapter, AppSettings app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
    }
}
