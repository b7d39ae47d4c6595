/*
 * Callback that ExpandLayout.onSizeChanged calls with the new width and height.
 */
package com.gardatia.appmaster.control.tilebar.slide;

public interface OnSizeChangeListener {
    void onSizeChanged(int i, int i2);
}
