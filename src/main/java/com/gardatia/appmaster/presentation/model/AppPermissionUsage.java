/*
 * Gathers one app's name, package, permission map, running time, memory bytes and three allow
 * flags, and derives display values from them. memoryPercent and getRiskLevel both measure
 * memoryBytes against MemoryMonitor.getTotalMemory(). getGroupCount depends on
 * getSensitivePermissionItems, which filters the map by permission code range. Every setter
 * overwrites its field directly and nothing is validated.
 */
package com.gardatia.appmaster.presentation.model;

import android.util.Log;

import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用权限使用数据实体
 * 包含应用各个配置项, 流量, 特殊权限等信息
 */
public class AppPermissionUsage {

    private int uid;
    private String appName;
    private String packageName;
    /**
     * Raw map whose keys must be PermissionType, because hasPermission and
     * getSensitivePermissionItems rely on that. Its values are what getSensitivePermissionItems
     * returns. Null is allowed and counts as having no permissions.
     */
    private Map permissionMap;

    /**
     * This value and memoryBytes decide hasUsage. Either one above 0 is enough.
     */
    private long runningTime;
    private long memoryBytes;
    private boolean autoStartAllowed;
    private boolean backgroundAllowed;
    private boolean notificationAllowed;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setRunningTime(long time) {
        this.runningTime = time;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPermissionMap(Map permissionMap) {
        this.permissionMap = permissionMap;
    }

    public void setAutoStartAllowed(boolean autoStartAllowed) {
        this.autoStartAllowed = autoStartAllowed;
    }

    public boolean hasPermission(PermissionType type) {
        // Only the presence of the key matters here. A key that maps to a null value still counts
        // as granted.
        return permissionMap == null ? false : permissionMap.keySet().contains(type);
    }

    public String getAppName() {
        return appName;
    }

    public void setMemoryBytes(long bytes) {
        this.memoryBytes = bytes;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setBackgroundAllowed(boolean allowed) {
        this.backgroundAllowed = allowed;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setNotificationAllowed(boolean notificationAllowd) {
        this.notificationAllowed = notificationAllowd;
    }

    public long getRunningTime() {
        return runningTime;
    }

    public long getMemoryBytes() {
        return memoryBytes;
    }

    public boolean isAutoStartAllowed() {
        return autoStartAllowed;
    }

    public boolean isBackgroundAllowed() {
        return backgroundAllowed;
    }

    public boolean isNotificationAllowed() {
        return notificationAllowed;
    }

    public boolean hasUsage() {
        return runningTime > 0 || memoryBytes > 0;
    }

    public int memoryPercent() {
        // With a total of 0 the result is 0, otherwise it is at least 1. For example, memoryBytes 10
        // and total 1000 give round(3000 / 1000) = 3.
        long total = MemoryMonitor.getTotalMemory();
        long value = 0;
        if (total == 0) {
            value = 0;
        } else {
            long percent = Math.round(memoryBytes * 100.0 * 3.0 / total);
            Log.d("Calc", memoryBytes +"\t" + total + "\t" + percent);
            // A percentage that rounds to 0, including when memoryBytes is 0, is still reported as
            // 1.
            value = percent >= 1 ? percent : 1;
        }
        // Because of the factor of 3, the result can go past 100. For example, 50 bytes of a
        // 100-byte total gives 150.
        return (int) value;
    }

    /**
     * 按每 3 条敏感权限一组计算权限组的个数, 至少为 1
     * @return 权限组的个数
     */
    public int getGroupCount() {
        // With a null map the count stays 1, and the permission list is not built at all.
        int value = 1;
        if (permissionMap != null) {
            // This rounds up: 4 items give ceil(1.33) = 2, 5 give ceil(1.67) = 2, and 0
            // give 0, which is then raised to 1.
            value = (int) Math.ceil(getSensitivePermissionItems().size() / 3.0);  // 3个权限一组
            if (value < 1) {
                value = 1;
            }
        }
        return value;
    }

    public RiskLevel getRiskLevel() {
        // Every branch below picks High or Middle, so LOW is never returned.
        RiskLevel riskLevel = RiskLevel.Middle;
        // With traffic, High needs the rounded percentage above 1, so at least 1.5%: 15 of 1000
        // bytes rounds to 2. Only memoryBytes counts, so running time alone gives Middle.
        if (hasUsage()) {
            // When the total is 0, any usage gives High, even running time alone.
            if (MemoryMonitor.getTotalMemory() == 0) {
                riskLevel = RiskLevel.High;
            } else {
                // 流量占总量的百分比大于1
                riskLevel = Math.round(memoryBytes * 100.0 / MemoryMonitor.getTotalMemory()) > 1 ? RiskLevel.High : RiskLevel.Middle;
            }

        } else {
            // 有开机自启权限
            riskLevel = hasPermission(PermissionType.RECEIVE_BOOT_COMPLETED) ? RiskLevel.High : RiskLevel.Middle;
        }
        return riskLevel;
    }

    /**
     * Returns a new list each time, and it is empty when the map is null. A non-PermissionType key
     * makes the cast below throw ClassCastException.
     */
    public List getSensitivePermissionItems() {
        List result = new ArrayList();
        if (permissionMap != null) {
            for (PermissionType type: (Set<PermissionType>) permissionMap.keySet()) {
                // The range is inclusive at both ends and is based on code values, not on the
                // declaration order of the enum. The values come out in the key set's iteration
                // order.
                if (type.getCode() >= PermissionType.SEND_SMS.getCode() && type.getCode() <= PermissionType.ACCESS_FINE_LOCATION.getCode()) {
                    result.add(permissionMap.get(type));
                }
            }
        }
        return result;
    }
}
