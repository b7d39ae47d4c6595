/*
 * Volley success callback for the app detail request. The JSON reply is parsed into AppSettings
 * and passed to the introduce and permission fragments and to the activity. Any exception takes
 * the same null path as the error listener.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppTopicParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.util.DeviceUtils;

import org.json.JSONObject;

class AppDetailResponseListener implements Response.Listener {
    final AppDetailActivity2 activity;

    AppDetailResponseListener(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        onDetailLoaded((JSONObject) object);
    }

    public void onDetailLoaded(JSONObject response) {
        try {
            AppSettings detail = AppTopicParser.parseAppDetail(response);
            // A null detail for a package that is not installed leaves nothing to show, so the
            // activity closes. A null detail for an installed package still goes on and is shown
            // as null.
            if (detail == null && !DeviceUtils.isPackageInstalledAny(activity, activity.pkgName)) {
                activity.finish();
                return;
            }

            if (!activity.isFinishing()) {
                if (detail != null) {
                    detail.appDir = activity.searchKey;
                }
                activity.introduceFragment.setAppInfo(detail);
                activity.permissionFragment.setAppInfo(detail);
                activity.showAppInfo(detail);
            }
        } catch (Exception error) {
            activity.introduceFragment.setAppInfo((AppSettings) null);
            activity.permissionFragment.setAppInfo((AppSettings) null);
            activity.showAppInfo(null);
        }
    }
}
