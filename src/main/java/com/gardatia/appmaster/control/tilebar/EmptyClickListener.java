/*
 * Keeps a TitleBarController reference but ignores every tap, because its onClick body is empty.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;

public class EmptyClickListener implements ClickCallback {
    final TitleBarController host;

    public EmptyClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }
}
