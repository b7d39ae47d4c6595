/*
 * Completion that the presenter hands to its broadcaster; it acts only while viewReady is false,
 * and it sets viewReady to true first. When HomeActivity is the top activity, it shows home and
 * starts the scan at once. Otherwise it sets pendingResume, so onResume does both later.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.content.ComponentName;
import android.text.TextUtils;

import com.gardatia.appmaster.core.callback.Completion;
import com.gardatia.appmaster.ui.activity.HomeActivity;
import com.gardatia.appmaster.util.DeviceUtils;

final class HomeActivityChecker implements Completion {
    final HomePresenterImpl presenter;

    HomeActivityChecker(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!presenter.viewReady) {
            presenter.viewReady = true;
            ComponentName top = DeviceUtils.getTopActivity(presenter.context);
            // The expected name is a fixed package prefix joined to HomeActivity's simple name, so
            // it matches only while HomeActivity lives in that package.
            if (top != null && TextUtils.equals(top.getClassName(), "com.gardatia.appmaster.ui.activity." + HomeActivity.class.getSimpleName())) {
                presenter.view.showHome();
                presenter.startScanIfReady();
            } else {
                presenter.pendingResume = true;
            }
        }
    }
}
