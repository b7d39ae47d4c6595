package com.gardatia.installer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.network.BuryingPointManager;

public class InstallerResolver {

    private static final String TAG = InstallerResolver.class.getSimpleName();

    // Prefers a system package handling the intent; otherwise the first other non-own package.
    private static Pair resolveInstallerPackage(Context context, Intent i, String defaultRoute) {
        List list = context.getPackageManager().queryIntentActivities(i, 0);
        String route = null;
        String fallback = null;
        if (list != null) {

            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                ResolveInfo r = (ResolveInfo) itr.next();
                // Skips entries without an activity, a package name or application info, because
                // the flags check below reads applicationInfo.
                if ((r.activityInfo != null) &&
                        (!TextUtils.isEmpty(r.activityInfo.packageName)) &&
                        (r.activityInfo.applicationInfo != null)) {
                    // Each system handler overwrites route, so the last system match wins unless
                    // defaultRoute turns up first, which ends the scan.
                    if ((r.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        route = r.activityInfo.packageName;
                        if (TextUtils.equals(defaultRoute, route)) {
                            break;
                        }
                    } else if ((!r.activityInfo.packageName.equals(context.getPackageName())) &&
                            (TextUtils.isEmpty(fallback))) {
                        // Only the first non-system package other than this app is kept as
                        // fallback.
                        fallback = r.activityInfo.packageName;

                    }
                }
            }
        }

        // The Boolean in second is true only when a system package was found; with no usable
        // handler the pair is (null, false).
        Pair ret;
        if (!TextUtils.isEmpty(route)) {
            ret = new Pair(route, true);
        } else {
            ret = new Pair(fallback, false);
        }

        return ret;
    }

    public static String getInstallerPackage() {
        String ret = null;
        Context context = AppState.getAppContext();

        SharedPreferences cachedData = context.getSharedPreferences("gardatia_android_system", Context.MODE_PRIVATE);

        // An empty cached value means nothing is cached, so the lookup below runs again on every
        // such call.
        ret = cachedData.getString("system_ins_package", "");
        if (TextUtils.isEmpty(ret)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The file path only gives the intent a file URI with the package-archive MIME type to
            // match against; resolving does not open the file.
            i.setDataAndType(Uri.fromFile(new File("/data/app/com.gardatia.appmaster.apk")), "application/vnd.android.package-archive");
            Pair p = resolveInstallerPackage(context, i, "com.android.packageinstaller");
            ret = (String) p.first;
            boolean systemKnownPkg = ((Boolean) p.second);
            // When ACTION_VIEW finds no handler, the INSTALL_PACKAGE lookup only feeds the report
            // below; ret keeps the empty result of the first lookup.
            if (TextUtils.isEmpty(ret)) {
                i = new Intent("android.intent.action.INSTALL_PACKAGE");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.fromFile(new File("/data/app/com.gardatia.appmaster.apk")));
                p = resolveInstallerPackage(context, i, "com.android.packageinstaller");
                // Sends the INSTALL_PACKAGE result along with the names of all installed packages.
                BuryingPointManager.recordEvent("500999000", (String) p.first, null, "install", buildInstalledPackagesJson(context));
            }
        }
        return ret;

    }

    public static void checkSystemVersion(Context context) {
        SharedPreferences cachedData = context.getSharedPreferences("gardatia_android_system", Context.MODE_PRIVATE);
        String targetVersion = cachedData.getString("system_ver", "");

        String currentVersion = Build.VERSION.INCREMENTAL;
        // Any change in the incremental build string clears both cached package names so they are
        // resolved again; an empty stored version also counts as a change.
        if (!TextUtils.equals(targetVersion, currentVersion)) {
            clearCachedPackages(cachedData);
            return;
        }
    }

    static void clearCachedPackages(SharedPreferences cachedData) {
        // Two separate edits, each written asynchronously by apply.
        cachedData.edit().putString("system_ins_package", "").apply();
        cachedData.edit().putString("system_unins_package", "").apply();
    }

    public static String getUninstallerPackage() {
        String ret = null;
        Context context = AppState.getAppContext();
        SharedPreferences cachedData = context.getSharedPreferences("gardatia_android_system", Context.MODE_PRIVATE);

        ret = cachedData.getString("system_unins_package", "");
        if (TextUtils.isEmpty(ret)) {
            // Matches handlers that can uninstall this app's own package URI.
            Intent i = new Intent("android.intent.action.UNINSTALL_PACKAGE", Uri.parse("package:com.gardatia.appmaster"));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Pair p = resolveInstallerPackage(context, i, "com.android.packageinstaller");
            ret = (String) p.first;
            boolean systemKnownPkg = ((Boolean) p.second);
            if (TextUtils.isEmpty(ret)) {
                // Reached only when no handler was found, so the reported ret is null or empty.
                BuryingPointManager.recordEvent("500999000", ret, null, "uninstall", buildInstalledPackagesJson(context));
            }
        }
        return ret;
    }

    private static JSONObject buildInstalledPackagesJson(Context context) {
        JSONObject ret = new JSONObject();
        try {
            JSONArray pkgs = new JSONArray();
            // Flags 0 suffices because only package names are read; any exception leaves an empty
            // object without the packages key.
            List<PackageInfo> plist = context.getPackageManager().getInstalledPackages(0);
            if (plist != null) {
                Iterator itr = plist.iterator();
                while (itr.hasNext()) {
                    PackageInfo item = (PackageInfo) itr.next();
                    pkgs.put(item.packageName);
                }
            }
            ret.put("packages", pkgs);
        } catch (Exception e) {
        }

        return ret;
    }
}
