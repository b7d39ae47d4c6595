/*
 * Helpers for installing, launching and uninstalling packages. getInstallerPackage and
 * queryInstallerPackages check which activities open an APK view intent built from this app's own
 * code path, so that promptDefaultInstaller can show a settings dialog when this app is not the
 * default handler. launchApp and openAppDetailsSettings start an app or its details screen.
 * uninstallPackage sends an uninstall intent to the package that InstallerResolver names, and
 * purifyPackage hands its arguments to LocalPurifyLauncher. Several methods swallow exceptions and
 * return quietly.
 */
package com.gardatia.appmaster.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.DefaultPackageInstallSettingDialogActivity;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.installer.InstallerResolver;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstallUtils {
    
    /**
     * 获取安装器所在包
     * 
     * @return 包名
     */
    public static String getInstallerPackage(Context ctx) {
        Set<String> installers = queryInstallerPackages(ctx);
        // With no candidate handlers the answer is an empty string, the same as for an unknown
        // default.
        if (installers.isEmpty()) {
            return "";
        }
        
        String current = "";
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(new File(ctx.getPackageCodePath())),
                    "application/vnd.android.package-archive");
            
            ResolveInfo ri = ctx.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // The resolved package counts only if it is also one of the queried handlers; anything
            // outside that set leaves the result empty.
            if (ri != null && ri.activityInfo != null) {
                current = installers.contains(ri.activityInfo.packageName)
                        ? ri.activityInfo.packageName : "";
            }
        } catch (Exception e) {
        }
        return current;
    }
    
    /**
     * 查询安装器
     */
    private static Set<String> queryInstallerPackages(Context ctx) {
        // Collects the package of every activity that can view an APK file. Duplicate packages
        // collapse in the set, and a failure leaves it empty or partial.
        Set<String> inPkgs = new HashSet<String>();
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(new File(ctx.getPackageCodePath())),
                    "application/vnd.android.package-archive");
            List<ResolveInfo> ris = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo ri : ris) {
                inPkgs.add(ri.activityInfo.packageName);
            }
        } catch (Exception e) {
        }
        return inPkgs;
    }
    
    /**
     * 提示默认安装器
     */
    public static void promptDefaultInstaller() {
        Context ctx = AppState.getAppContext();
        String defaultApp = getInstallerPackage(ctx);
        // Any result other than this app's own package, including the empty string, opens the
        // dialog. The new-task flag is needed because the application context is not an activity.
        if (!ctx.getPackageName().equals(defaultApp)) {
            logInstallers(ctx);
            Intent intent = new Intent(ctx, DefaultPackageInstallSettingDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }
    
    /**
     * From API 9 the details screen is opened by its settings action and a package URI. Older
     * levels target the settings component directly and pass the package in the pkg extra.
     * Failures are ignored.
     */
    public static void openAppDetailsSettings(Context context, String pkgName) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                final Uri uri = Uri.fromParts("package", pkgName, null);
                intent.setData(uri);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra("pkg", pkgName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    
    public static void purifyPackage(Context context, String packageName,
            String targetApk, String downloadServerAddr) {
        LocalPurifyLauncher.startLocalPurify(context, packageName, targetApk, downloadServerAddr);
    }
    
    /**
     * Matches three fixed package names exactly; any other name, including null, gives false.
     */
    public static boolean isSystemInstallerPackage(String packageName) {
        return "com.android.packageinstaller".equals(packageName)
                || "com.lenovo.safecenter".equals(packageName)
                || "com.lenovo.safecenter.utils.Const".equals(packageName);
    }
    
    /**
     * Launch an app by name
     * 
     * @param packageName
     * @param promptUserIfNotExists
     *            true if prompt user when the app is not exist
     */
    public static void launchApp(String packageName, boolean promptUserIfNotExists) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        
        Context context = AppState.getAppContext();
        
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A missing launch intent opens app details only when prompting is on. Otherwise the
            // exception raised in the else branch is caught below, and the call does nothing.
            if (intent == null && promptUserIfNotExists) {
                InstallUtils.openAppDetailsSettings(context, packageName);
            } else {
                ComponentName cn = intent.getComponent();
                // When the intent names a component, its package restriction is cleared, so the
                // component alone picks the target.
                if (cn != null) {
                    intent.setPackage(null);
                }
                
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure to start the app falls back to the details screen when prompting is on.
            if (promptUserIfNotExists) {
                InstallUtils.openAppDetailsSettings(context, packageName);
            }
        }
    }
    
    /**
     * 输出包名到logcat
     */
    public static void logInstallers(Context context) {
        // Prints to standard output rather than through Logger: first the default APK handler,
        // then every matching handler.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");
        
        ResolveInfo defaultInfo = context.getPackageManager().resolveActivity(intent,
                PackageManager.GET_RESOLVED_FILTER);

        // A resolution to the system chooser activity means no default is set, so no default line
        // is printed.
        if (defaultInfo != null && !defaultInfo.activityInfo.name.equals("com.android.internal.app.ResolverActivity"))
            System.out.println("Default*********:"
                    + defaultInfo.activityInfo.applicationInfo.packageName);

        List<ResolveInfo> otherInfo = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        if (otherInfo.isEmpty())
            return;
        for (ResolveInfo info : otherInfo) {
            System.out.println("Other*********:" + info.activityInfo.applicationInfo.packageName);
        }
    }
    
    /**
     * Uninstall a package from system
     */
    public static void uninstallPackage(final Context context, final String pkgName) {
        // A null context or an empty package name is logged and ignored.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            Logger.logError("InstallUtils", "null argument");
            return;
        }
        
        final Uri packageURI = Uri.parse("package:" + pkgName);
        final Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
        // Only the resolver's uninstaller package may handle the intent; if it has no matching
        // activity, the toast below is shown.
        uninstallIntent.setPackage(InstallerResolver.getUninstallerPackage());
        
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        try {
            context.startActivity(uninstallIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.no_uninstaller);
        }
    }
}
