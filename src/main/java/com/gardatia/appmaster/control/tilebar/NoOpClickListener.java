/*
 * Holds its TitleBarController but leaves onClick empty, so taps on its view do nothing.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;

public class NoOpClickListener implements ClickCallback {
    final TitleBarController host;

    public NoOpClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }
}
