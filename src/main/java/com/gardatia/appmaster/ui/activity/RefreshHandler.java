/*
 * Carries out AppNetPermissionFragment's list updates on the handler's thread: message 1 reloads
 * the app list and then notifies the adapter, message 2 only notifies it, and other codes are
 * ignored. A null adapter, as when the fragment had no activity, skips the notify.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final AppNetPermissionFragment fragment;
	
	RefreshHandler(AppNetPermissionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            fragment.loadApps();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            break;
        case 2:
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }
}
