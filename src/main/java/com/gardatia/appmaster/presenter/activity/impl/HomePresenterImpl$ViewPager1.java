/*
 * Handles clicks on the first page layout: the constructor binds the layout through ButterKnife,
 * and each handler works through the shared HomePresenterImpl. The privacy and speed-up handlers
 * open an activity and log a page transition. The manager handler logs a clickSecurityButton
 * event, then calls onManagerClicked and onScanFinished on the view, in that order.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardatia.appmaster.ui.activity.PermissionSpeedupActivity;
import com.gardatia.appmaster.ui.activity.PrivacyPermissionsActivity;

import java.util.HashMap;

class HomePresenterImpl$ViewPager1 {
    final HomePresenterImpl presenter;

    public HomePresenterImpl$ViewPager1(HomePresenterImpl presenter, View view) {
        this.presenter = presenter;
        ButterKnife.bind(this, view);
    }

    @OnClick(2131690342)
    void enterManagerPage() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bl", "bl_tl");
        MobclickAgent.onEvent(presenter.context, "clickSecurityButton", params);
        presenter.view.onManagerClicked();
        presenter.view.onScanFinished();
    }

    @OnClick(2131690341)
    void enterPrivacyPage() {
        Intent intent = new Intent(presenter.context, PrivacyPermissionsActivity.class);
        presenter.context.startActivity(intent);
        presenter.trackTransition("privacy");
    }

    @OnClick(2131690340)
    void enterRocketPage() {
        Intent intent = new Intent(presenter.context, PermissionSpeedupActivity.class);
        // The title extra carries a resolved string, while the header-tip extra carries the
        // resource id itself as an int.
        intent.putExtra("permission-title", presenter.context.getString(2131230815));
        intent.putExtra("permission-header_tip", 2131231381);
        presenter.context.startActivity(intent);
        presenter.trackTransition("boost");
    }
}
