/*
 * Defers a call to the activity's allowAllPermissions, created through a static factory so that
 * callers get a plain Runnable to post or run.
 */
package com.gardatia.appmaster.ui.activity;

final class InstallSetPermissionTaskS implements Runnable {

    private final InstallSetPermissionActivity activity;

    private InstallSetPermissionTaskS(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(InstallSetPermissionActivity activity) {
        return new InstallSetPermissionTaskS(activity);
    }

    public void run() {
        this.activity.allowAllPermissions();
    }
}
