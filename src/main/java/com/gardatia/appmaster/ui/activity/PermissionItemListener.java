/*
 * Forwards each action code from an ActionCallback source unchanged to the activity's
 * requestPermission.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.ui.views.ActionCallback;

class PermissionItemListener implements ActionCallback {
    final AppNetPermissionManagerActivity activity;

    PermissionItemListener(AppNetPermissionManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int code) {
        activity.requestPermission(code);
    }

}
