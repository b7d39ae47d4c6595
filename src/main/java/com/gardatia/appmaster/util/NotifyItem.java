/*
 * An entry in NotificationStack whose identity depends on its type. Types 0 and 3 compare by
 * package name; other types compare by APK path. text is the display payload and is not part of
 * equality.
 */
package com.gardatia.appmaster.util;

import android.text.TextUtils;

public class NotifyItem {
    public String pkgName;
    public int pkgType;
    public String apkPath;
    /**
     * Set after construction; pushOrUpdate copies it onto an equal top item.
     */
    public String text;

    public NotifyItem(final String pkgName, final int pkgType, final String apkPath) {
        this.pkgName = pkgName;
        this.pkgType = pkgType;
        this.apkPath = apkPath;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof NotifyItem)) {
            return false;
        }
        final NotifyItem other = (NotifyItem) o;
        if (pkgType != other.pkgType) {
            return false;
        }
        // Two type-0 items with the same pkgName are equal even if apkPath differs.
        // TextUtils.equals also treats two nulls as equal.
        if (pkgType == 0
                || pkgType == 3) {
            return TextUtils.equals(pkgName, other.pkgName);
        }
        return TextUtils.equals(apkPath, other.apkPath);
    }

    @Override
    public String toString() {
        return "mPkgName: " + pkgName + " mPkgType: " + pkgType
                + " mApkPath: " + apkPath + " mText: " + text;
    }

}
