package com.gardatia.appmaster.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One installed app as the last app scan saw it (control.AppScanResultState.getAppInfos()).
 */
public class AppInfo {
    private final String packageName;
    private final String name;
    private final boolean systemApp;
    private final boolean whitelisted;
    private final boolean purged;
    private List permissions = new ArrayList();

    public AppInfo(String packageName, String name, boolean systemApp, boolean whitelisted, boolean purged) {
        this.packageName = packageName;
        this.name = name;
        this.systemApp = systemApp;
        this.whitelisted = whitelisted;
        this.purged = purged;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    /**
     * True for an app the user took out of management (the apps row's ignored flag).
     */
    public boolean isWhitelisted() {
        return whitelisted;
    }

    /**
     * True once the app carries AppMaster's wrapper (the apps row's uuvc is above 0).
     */
    public boolean isPurged() {
        return purged;
    }

    public List getPermissions() {
        return permissions;
    }

    public void setPermissions(List permissions) {
        this.permissions = permissions;
    }
}
