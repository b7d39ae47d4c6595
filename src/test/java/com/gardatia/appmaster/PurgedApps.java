package com.gardatia.appmaster;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: apps installed on the device, purged ones marked as their wrapper marks them, and what AppMaster sends them. */
public final class PurgedApps {

    /** Installs the app; a wrapper level above 0 is the purge's mark in its manifest's meta-data. */
    public static void install(Application app, String pkg, int uid, String label, int wrapper, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions.length > 0 ? permissions : null;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.metaData = new Bundle();
        if (wrapper > 0) {
            info.applicationInfo.metaData.putInt("gardatia", wrapper);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A message to a purged app (its u2apcldata), ready to be read from the start. */
    public static Parcel message(byte[] data) {
        Parcel p = Parcel.obtain();
        p.unmarshall(data, 0, data.length);
        p.setDataPosition(0);
        return p;
    }
}
