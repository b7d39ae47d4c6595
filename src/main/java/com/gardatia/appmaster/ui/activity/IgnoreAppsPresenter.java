package com.gardatia.appmaster.ui.activity;

/**
 * Presenter of PermissionIgnoreAppsActivity, made in the activity's constructor; the list itself
 * is filled by the activity's TileBarController.
 */
class IgnoreAppsPresenter {
    final PermissionIgnoreAppsActivity activity;

    IgnoreAppsPresenter(PermissionIgnoreAppsActivity activity) {
        this.activity = activity;
    }
}
