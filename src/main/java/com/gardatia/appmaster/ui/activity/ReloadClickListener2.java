/*
 * Click handler that clears the activity's pending flag before calling reload, so reload runs with
 * pending already false.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final TransparentStoreUpdateActivity activity;
    
    ReloadClickListener2(TransparentStoreUpdateActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        activity.pending = false;
        activity.reload();
    }
}
