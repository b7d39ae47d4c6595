package com.gardatia.appmaster.ui.activity;

/**
 * Runnable wrapper that forbids all of the activity's permissions when run (InstallSetPermissionTaskS
 * allows them all).
 */
final class InstallSetPermissionTaskR implements Runnable {
    private final InstallSetPermissionActivity activity;

    private InstallSetPermissionTaskR(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(InstallSetPermissionActivity activity) {
        return new InstallSetPermissionTaskR(activity);
    }

    public void run() {
        this.activity.forbidAllPermissions();
    }
}
