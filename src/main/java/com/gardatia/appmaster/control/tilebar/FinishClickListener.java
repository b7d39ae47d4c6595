/*
 * Ends the current screen on a title-bar tap by calling finish() on the controller's activity,
 * with no EventBus dispatch involved.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;

public class FinishClickListener implements ClickCallback {
    final TitleBarController host;

    public FinishClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.activity.finish();
    }
}
