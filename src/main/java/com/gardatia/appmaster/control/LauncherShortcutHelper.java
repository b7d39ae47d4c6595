/*
 * Works with the home-screen launcher's settings provider to add and detect this app's shortcut.
 * addLauncherShortcut broadcasts the install-shortcut intent for KillProcessorActivity.
 * hasLauncherShortcut first finds the launcher's provider authority. It tries, in order, the stock
 * launcher read permission, then the current home package's own read permission, then a fixed
 * authority chosen by SDK level. It then queries the favorites table for rows titled with the
 * shortcut name. Errors are swallowed: an empty authority or false comes back instead.
 */
package com.gardatia.appmaster.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.ui.activity.KillProcessorActivity;

import java.util.Iterator;
import java.util.List;

public class LauncherShortcutHelper {

    private static final String TAG = LauncherShortcutHelper.class.getSimpleName();

    /**
     * Scans every installed package's providers and returns the first authority that meets two
     * tests. Its read or write permission must equal the argument, and the authority must contain
     * ".launcher.settings". The empty string comes back when the permission is empty, nothing
     * matches or any exception occurs.
     */
    public static String getLauncherAuthority(Context context, String permission) {
        String str = "";
        if (TextUtils.isEmpty(permission)) {
            return str;
        }
        try {
            // Flag 8 is the value of PackageManager.GET_PROVIDERS, without which the providers
            // arrays are not filled in.
            List list = context.getPackageManager().getInstalledPackages(8);
            if (list == null) {
                return str;
            }
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PackageInfo packageinfo = (PackageInfo) iterator.next();
                ProviderInfo[] providers = packageinfo.providers;
                if (providers != null) {
                    ProviderInfo[] providerArray = packageinfo.providers;
                    int i = providerArray.length;
                    for (int j = 0; j < i; j++) {
                        ProviderInfo providerinfo = providerArray[j];
                        if ((permission.equals(providerinfo.readPermission) ||
                                permission.equals(providerinfo.writePermission)) && !TextUtils.isEmpty(providerinfo.authority) && providerinfo.authority.contains(".launcher.settings")) {
                            str = providerinfo.authority;
                            return str;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * The icon resource ic_launcher32 and the target KillProcessorActivity set here are the two
     * markers hasLauncherShortcut later looks for in the favorites rows. The "duplicate" extra is
     * set to false.
     */
    public static void addLauncherShortcut(Context context) {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.shortcut_name));
        intent.putExtra("duplicate", false);
        ComponentName componentName = new ComponentName(context.getPackageName(), KillProcessorActivity.class.getName());
        Intent shortcutIntent = (new Intent("android.intent.action.MAIN")).setComponent(componentName);
        intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher32));
        context.sendBroadcast(intent);
    }


    /**
     * Unlike getLauncherAuthority, this has no ".launcher.settings" filter and returns null, not
     * "", when nothing matches. It has no catch, so exceptions reach the caller. For each provider
     * the read permission is tested before the write permission.
     */
    private static String findAuthorityByPermission(Context context, String permission) {
        String strAuthority = null;
        if (permission == null) {
            return strAuthority;
        }
        List<PackageInfo> listAllPkg = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (listAllPkg == null) {
            return strAuthority;
        }
        for (PackageInfo packageInfo : listAllPkg) {
            ProviderInfo[] providers = packageInfo.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (permission.equals(provider.readPermission)) {
                        return provider.authority;
                    }
                    if (permission.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return strAuthority;
    }

    public static boolean hasLauncherShortcut(Context context) {
        boolean hasShortCut = false;
        try {
            String authority = findAuthorityByPermission(context, "com.android.launcher.permission.READ_SETTINGS");
            // TextUtils.isEmpty also covers the null that findAuthorityByPermission returns on no
            // match.
            if (TextUtils.isEmpty(authority)) {
                // When no home package resolves, the permission passed is just
                // ".permission.READ_SETTINGS".
                authority = getLauncherAuthority(context, getHomePackageName(context) + ".permission.READ_SETTINGS");
            }

            // This is the last fallback, chosen by SDK level: below 8 gives launcher, 8 to 18
            // gives launcher2, and 19 or above gives launcher3. SDK 18, for example, gives
            // "com.android.launcher2.settings".
            if (TextUtils.isEmpty(authority)) {
                if (Build.VERSION.SDK_INT < 8) {
                    authority = "com.android.launcher.settings";
                } else if (Build.VERSION.SDK_INT < 19) {
                    authority = "com.android.launcher2.settings";
                } else{
                    authority = "com.android.launcher3.settings";
                }
            }


            Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
            Logger.logError(TAG, "url:" + uri.toString());
            // Only rows whose title equals the trimmed shortcut name are returned, with three
            // columns each.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"title",
                    "iconResource", "intent"}, "title=?", new String[]{
                    context.getString((R.string.shortcut_name)).trim()
            }, null);

            // A null cursor skips the loop, so the result stays false.
            while (cursor != null && cursor.moveToNext()) {
                boolean hasIcon = false;
                boolean hasIntent = false;
                int id = cursor.getColumnIndex("title");
                if (id >= 0) {
                    String title = cursor.getString(id);
                    Logger.logError(TAG, "title:" + title);
                }

                id = cursor.getColumnIndex("iconResource");
                if (id >= 0) {
                    String iconResource = cursor.getString(id);
                    Logger.logError(TAG, "iconResource:" + iconResource);
                    if (!TextUtils.isEmpty(iconResource) && iconResource.contains("ic_launcher32")) {
                        hasIcon = true;
                    }
                }

                id = cursor.getColumnIndex("intent");
                if (id >= 0) {
                    String intent = cursor.getString(id);
                    Logger.logError(TAG, "intent:" + intent);
                    if (!TextUtils.isEmpty(intent) && intent.contains("KillProcessorActivity")) {
                        hasIntent = true;
                    }
                }

                // A row counts only when both markers match. With "&" on booleans both sides are
                // still evaluated, but the result is the same as "&&".
                if(hasIcon & hasIntent){
                    hasShortCut = true;
                    break;
                }
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            // Any exception ends the search with whatever had been found so far.
            return hasShortCut;
        }
        return hasShortCut;
    }

    /**
     * Resolves the default HOME activity. It returns "" when nothing resolves or when the match
     * belongs to the package named "android".
     */
    public static String getHomePackageName(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(intent, 0);
        if ((resolveInfo == null) || (resolveInfo.activityInfo == null)) {
            return "";
        }
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            return "";
        }
        return resolveInfo.activityInfo.packageName;
    }
}
