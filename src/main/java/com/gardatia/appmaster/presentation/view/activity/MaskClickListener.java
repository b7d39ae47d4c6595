/*
 * Click listener for the filter mask that forwards each tap to ExpandAnimatorListener.onMaskClick,
 * which collapses the panel.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.view.View;

final class MaskClickListener implements View.OnClickListener {
    private final ExpandAnimatorListener listener;

    private MaskClickListener(ExpandAnimatorListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(ExpandAnimatorListener listener) {
        return new MaskClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        listener.onMaskClick(v);
    }
}
