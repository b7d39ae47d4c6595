package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly so that queued messages do not keep it alive.
 */
class WeakActivityHandler2 extends Handler {
    private final WeakReference activityRef;

    WeakActivityHandler2(PermissionDetailFragment activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        PermissionDetailFragment frag = (PermissionDetailFragment) this.activityRef.get();
        // Messages are dropped once the fragment is gone, its getActivity() is null, or that activity is
        // finishing. Codes other than 2 to 5 are ignored.
        if ((frag != null) && (frag.getActivity() != null) && (!frag.getActivity().isFinishing())) {
            switch (message.what) {
                case 2:
                    frag.updateUsageText();
                    break;
                case 3:
                    frag.loadAppData();
                    break;
                case 4:
                    frag.recreateLoadingDialog();
                    break;
                case 5:
                    frag.dismissAndRefresh();
                    break;
            }
        }
    }
}
