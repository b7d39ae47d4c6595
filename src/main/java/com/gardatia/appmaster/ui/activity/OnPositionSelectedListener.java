/*
 * Callback that receives a selected position as an int.
 */
package com.gardatia.appmaster.ui.activity;

public interface OnPositionSelectedListener {
    void onPositionSelected(int i);
}
