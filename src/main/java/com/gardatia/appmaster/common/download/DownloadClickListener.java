/*
 * Forwards every click on the bound buttons to the owning binder's handleAction, with the app and
 * install flag fixed when bindClick created it; a rebind installs a new listener rather than
 * changing these values.
 */
package com.gardatia.appmaster.common.download;

import android.view.View;

import com.gardatia.appmaster.common.model.AppSettings;

/**
 * The download click listener
 */
class DownloadClickListener implements View.OnClickListener {

    final DownloadButtonBinder owner;
    final AppSettings task;
    final boolean shouldInstall;

    DownloadClickListener(DownloadButtonBinder owner, AppSettings task, boolean shouldInstall) {
        this.owner = owner;
        this.task = task;
        this.shouldInstall = shouldInstall;
    }

    @Override
    public void onClick(View view) {
        owner.handleAction(task, shouldInstall);
    }
}
