/*
 * Shows the shared TitleBarMenu below the controller's menu anchor view. The first getInstance
 * call creates that menu using the controller's activity as its context.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;

public class ShowTitleBarMenuClickListener implements ClickCallback {
    final TitleBarController host;

    public ShowTitleBarMenuClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        TitleBarMenu titleBarMenu = TitleBarMenu.getInstance(host.activity);
        titleBarMenu.showAsDropDown(host.views.menuAnchor);
    }
}
