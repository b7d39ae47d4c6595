/*
 * Caches a row's image view so that recycled rows skip findViewById.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.ImageView;

class ViewHolder {
    ImageView image;

    final GuideImageAdapter adapter;

    ViewHolder(GuideImageAdapter adapter) {
        this.adapter = adapter;
    }
}
