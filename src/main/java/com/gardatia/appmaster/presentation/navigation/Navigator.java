/*
 * Opens app screens from a Context. Each method does nothing when the context is null, which keeps
 * callers from crashing on a missing context. Otherwise the work is handed to the target
 * activity's own start helper or createIntent, or a plain Intent is built and started.
 */
package com.gardatia.appmaster.presentation.navigation;

import android.content.Context;
import android.content.Intent;

import com.gardatia.appmaster.presentation.mapper.PermissionCategory;
import com.gardatia.appmaster.presentation.view.activity.ExpandedActivity;
import com.gardatia.appmaster.ui.activity.AppDetailActivity2;
import com.gardatia.appmaster.ui.activity.AppMonitorRecordActivity;
import com.gardatia.appmaster.ui.activity.AppStoreActivity;

/**
 * 界面导航器
 */
public class Navigator {
    /**
     * 打开展开界面
     */
    public void openExpanded(final Context context) {
        if (context != null) {
            // Uses the alternate entry point, whereas openOverview calls start on the same
            // activity.
            ExpandedActivity.startAlternate(context);
        }
    }

    /**
     * 打开监控记录界面
     */
    public void openMonitorRecord(final Context context, int policy, PermissionCategory type) {
        if (context != null) {
            // The policy and category reach the record screen only through the extras that
            // createIntent puts on the intent.
            Intent intent = AppMonitorRecordActivity.createIntent(context, policy, type);
            context.startActivity(intent);
        }
    }

    public void openAppDetail(final Context context, String packageName) {
        if (context != null) {
            // The package name is passed as given, without checking for null.
            AppDetailActivity2.start(context, packageName);
        }
    }

    public void openOverview(Context context) {
        if (context != null) {
            ExpandedActivity.start(context);
        }
    }

    public void openAppStore(final Context context) {
        if (context != null) {
            // Unlike the other screens, this one has no helper, so an explicit Intent is built for
            // it here.
            Intent intent = new Intent(context, AppStoreActivity.class);
            context.startActivity(intent);
        }
    }
}
