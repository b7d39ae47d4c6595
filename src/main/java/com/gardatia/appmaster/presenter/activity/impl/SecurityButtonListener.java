/*
 * Tick listener for the view's seek circle: each tick logs a clickSecurityButton event with the bl
 * parameter. It then opens OtherAppsActivity through the presenter's context and logs a
 * security_btn page transition. It sends the same clickSecurityButton event as the manager handler
 * on the first page.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import com.umeng.analytics.MobclickAgent;
import android.content.Intent;

import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.view.seekcircle.OnTickListener;

import java.util.HashMap;

class SecurityButtonListener implements OnTickListener {
    final HomePresenterImpl presenter;

    SecurityButtonListener(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bl", "bl_tl");
        MobclickAgent.onEvent(presenter.context, "clickSecurityButton", params);
        Intent intent = new Intent(presenter.context, OtherAppsActivity.class);
        presenter.context.startActivity(intent);
        presenter.trackTransition("security_btn");
    }
}
