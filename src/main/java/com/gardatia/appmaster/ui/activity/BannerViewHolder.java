/*
 * Holds the image view of one banner cell, stored as the view tag by BannerAdapter so recycled
 * cells skip creating it.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.toolbox.NetworkImageView;

class BannerViewHolder {
    NetworkImageView imageView;
}
