package com.gardatia.appmaster.ui.views;

import android.os.Handler;
import android.os.Message;

/**
 * Runs PurifyProgressView's animation steps: message 1 advances the phase being drawn.
 */
class ProgressHandler extends Handler {
    final PurifyProgressView view;

    ProgressHandler(PurifyProgressView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        if (view.phase == PurifyPhase.SCALE_REDUCE_PHASE) {
            view.advanceScaleFrame();
        } else if (view.phase == PurifyPhase.ROTATE_PHASE) {
            view.advanceSweep();
        }
    }
}
