/*
 * Handles clicks on the second page layout, which the constructor binds through ButterKnife. Each
 * handler starts one activity through the presenter's context and reports a page transition. The
 * disguise and network handlers first ask ClickThrottle and return early on a rapid click, on top
 * of the listeners' own debouncing. The notification handler has no such check.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.ui.activity.AppNetPermissionManagerActivity;
import com.gardatia.appmaster.ui.activity.DisguiseMainActivity;
import com.gardatia.appmaster.ui.activity.NotifPermissionActivity;
import com.gardatia.appmaster.util.ClickThrottle;

class HomePresenterImpl$ViewPager2 {
    final HomePresenterImpl presenter;

    public HomePresenterImpl$ViewPager2(HomePresenterImpl presenter, View view) {
        this.presenter = presenter;
        ButterKnife.bind(this, view);
    }

    @OnClick(2131690345)
    void enterDisguisePage() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(presenter.context, DisguiseMainActivity.class);
        presenter.context.startActivity(intent);
        presenter.trackTransition("disguise");
    }

    @OnClick(2131690344)
    void enterNetPage() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(presenter.context, AppNetPermissionManagerActivity.class);
        presenter.context.startActivity(intent);
        // trackTransition skips empty page names, so opening this page sends no transition event.
        presenter.trackTransition("");
    }

    @OnClick(2131690343)
    void enterNotifyPage() {
        Intent intent = new Intent(presenter.context, NotifPermissionActivity.class);
        // The title and type both come from PermissionType.SHOW_NOTIFICATION, so the activity
        // receives the label text and the matching permission code.
        intent.putExtra("permission-title",
                presenter.context.getString(PermissionType.SHOW_NOTIFICATION.getLabelRes()));
        intent.putExtra("permission-type", PermissionType.SHOW_NOTIFICATION.getCode());
        intent.putExtra("permission-header_tip", 2131231387);
        presenter.context.startActivity(intent);
        presenter.trackTransition("notification");
    }
}
