package com.gardatia.appmaster;

/**
 * label has no setter, so unless set directly within this package it reaches Purge.Request as
 * null.
 */
public class PurgeRequestBuilder   {
    String packageName;
    String apkPath;
    String label;

    public PurgeRequestBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public PurgeRequestBuilder setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public Purge.Request build() {
        return new Purge.Request(this);
    }
}
