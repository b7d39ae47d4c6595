/*
 * Closes the current screen on a title-bar tap by calling finish() on the controller's activity
 * directly, with no EventBus dispatch.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;

public class CloseClickListener implements ClickCallback {
    final TitleBarController host;

    public CloseClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.finish();
    }
}
