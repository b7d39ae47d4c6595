/*
 * Click handler for one image cell: it asks the owning adapter's activity to open the gallery at
 * the position captured when the cell was bound.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class AppDetailImageClickListener implements View.OnClickListener {
    final AppDetailImageAdapter adapter;
    final int position;

    AppDetailImageClickListener(AppDetailImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openGallery(position);
    }
}
