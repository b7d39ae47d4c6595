package com.gardatia.appmaster.common.dialog;

import android.view.View;

/**
 * A button listener of {@link ConfirmDialog} that only wants to know the button was pressed; the
 * dialog closes after it runs.
 */
public interface ConfirmDialogListener extends View.OnClickListener {
    void onConfirm();

    @Override
    default void onClick(View v) {
        onConfirm();
    }
}
