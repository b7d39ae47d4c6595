package com.gardatia.appmaster.common.data.permission;

import com.gardatia.appmaster.common.model.AppInfo;
import com.gardatia.appmaster.control.AppScanResultState;

import java.util.List;

/**
 * The permission data of the last finished app scan: the scanned apps with the permissions their
 * purged copies reported.
 */
public class PermissionDataManager {
    private static final PermissionDataManager instance = new PermissionDataManager();

    public static PermissionDataManager getInstance() {
        return instance;
    }

    /**
     * Null until an app scan has finished.
     */
    public List<AppInfo> getPermissionData() {
        return AppScanResultState.isCompleted() ? AppScanResultState.getInstance().getAppInfos() : null;
    }
}
