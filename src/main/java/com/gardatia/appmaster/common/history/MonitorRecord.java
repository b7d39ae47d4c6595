/*
 * Plain mutable holder for one monitored event (package, permission type, control state and
 * timestamp), filled field by field by the RecordDao lookups.
 */
package com.gardatia.appmaster.common.history;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

public class MonitorRecord {
    public int categoryType = 0;
    public String packageName;
    public PermissionType type;
    public PermissionState control;
    public long timestamp;

    @Override
    public String toString() {
        // categoryType is left out of this text.
        return "Monitoring{" +
                "packageName='" + packageName + '\'' +
                ", type=" + type +
                ", control=" + control +
                ", timestamp=" + timestamp +
                '}';
    }
}
