package com.gardatia.appmaster.common.service;

/**
 * The latest background-service boost: which app (package, label as appName), when, and how much
 * memory in bytes.
 */
public class ServiceInfo {
    public final String packageName;
    public final String appName;
    public final long time;
    public final long size;

    public ServiceInfo(String packageName, String appName, long time, long size) {
        this.packageName = packageName;
        this.appName = appName;
        this.time = time;
        this.size = size;
    }
}
