/*
 * Click listener that keeps the adapter position it was bound at and passes it, with the clicked
 * view, to onScreenshotClick. The constructor is private, so create is the only way to build one.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener {
    private final ScreenshotAdapter adapter;
    private final int position;

    private ScreenshotClickListener(ScreenshotAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ScreenshotAdapter adapter, int position) {
        return new ScreenshotClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onScreenshotClick(position, v);
    }
}
