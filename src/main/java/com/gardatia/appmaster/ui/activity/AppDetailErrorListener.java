package com.gardatia.appmaster.ui.activity;

import com.android.volley.ac;
import com.android.volley.w;
import com.gardatia.appmaster.common.model.AppSettings;

class AppDetailErrorListener implements w {
    final AppDetailActivity2 activity;

    AppDetailErrorListener(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(ac error) {
        // On failure both fragments and the header are reset to empty, unless the activity is
        // already finishing.
        if (!activity.isFinishing()) {
            activity.introduceFragment.setAppInfo((AppSettings) null);
            activity.permissionFragment.setAppInfo((AppSettings) null);
            activity.showAppInfo(null);
        }
    }
}
