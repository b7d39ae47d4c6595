/*
 * Closes the fragment's current confirm dialog without changing any task; it is the cancel side of
 * showConfirmDialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final DownloadTaskFragment fragment;

    DismissClickListener2(DownloadTaskFragment taskFragment) {
        this.fragment = taskFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dialog.dismiss();
    }
}
