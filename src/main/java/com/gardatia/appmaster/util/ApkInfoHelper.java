/*
 * Reads an APK file that need not be installed into an AppBundle without letting exceptions out.
 * Both public methods take the same steps. They parse the archive with its meta-data and point the
 * ApplicationInfo source dirs at the file so the icon and label load from it. Then they copy
 * package fields into the bundle, read integer meta-data, and finish with compareVersion against
 * any installed copy. A file that cannot be parsed still yields a bundle, flagged parseFailed and
 * labelled with the file name.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppBundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkInfoHelper {
	
    private static final String TAG = ApkInfoHelper.class.getSimpleName();
    
    private List entries = new ArrayList();
	
	private Context context;
	
	public ApkInfoHelper(Context context) {
		this.context = context;
	}
	
    /**
     *  0已安装且版本不低;1未安装;2待安装版本更高
     * */
    private static int compareVersion(PackageManager pm, String packageName, int versionCode) {
        // Starts at 0, which stands when the package is installed at the same or a higher
        // versionCode: installed 7 with archive 5 gives 0, while installed 5 with archive 7 gives
        // 2.
        int retVal = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            String name = pi.packageName;
            int version = pi.versionCode;
            // getPackageInfo resolved the requested name, so a different name here is treated like
            // not installed.
            if (packageName.equals(name)) {
                if (versionCode > version) {
                    retVal = 2;
                }
            } else {
                retVal = 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Nothing installed under this package name counts as not installed, returning 1.
            retVal = 1;
        }
        return retVal;
    }
    
    /**
     * 通过PackageManager获取apk文件信息
     */
    public static AppBundle getApkInfo(Context context, File file) {
        // Stays null, and null is returned, when the path is not a regular file or when an
        // exception escapes before the bundle exists; the outer catch swallows everything.
        AppBundle bundle = null;
        try {
            bundle = null;
            if (file.isFile()) {
                file.getName();
                
                String apkPath = file.getAbsolutePath();
                bundle = new AppBundle();
                
                // The absolute path is stored through setVersionName. Further down, versionName
                // goes to setSourceDir, the file size to setInstallTime and the compareVersion
                // result to setTargetSdk, so callers must read them back from those fields.
                bundle.setVersionName(file.getAbsolutePath());
                PackageManager pm = null;
                PackageInfo info = null;
                ApplicationInfo appInfo = null;
                try {
                    pm = context.getPackageManager();
                    // A null result makes the next line throw, which lands in the catch below like
                    // any parse error.
                    info = AppState.getArchivePackageInfo(pm,
                            apkPath,
                            PackageManager.GET_META_DATA);
                    appInfo = info.applicationInfo;
                    
                } catch (Exception e) {
                    // Parse failures return early with only the path, the file-name label and
                    // parseFailed set.
                    bundle.parseFailed = true;
                    bundle.setLabel(file.getName());
                    return bundle;
                }
                
                //Android二方法获取未安装的apk信息
                appInfo.sourceDir = apkPath;
                // loadIcon and loadLabel read resources through these paths, so both are set to
                // the APK before those calls.
                appInfo.publicSourceDir = apkPath;
                
                bundle.setIcon(appInfo.loadIcon(pm));
                bundle.setLabel(appInfo.loadLabel(pm).toString());
                String pkgName = info.packageName;
                bundle.setPackageName(pkgName);
                
                bundle.setSourceDir(info.versionName);
                int versionCode = info.versionCode;
                bundle.setVersionCode(versionCode);
                bundle.setInstallTime(file.length());
                int minSdk = -1;
                try {
                	// Without meta-data, metaData is null and the call throws, handled as 0; a
                	// Bundle lacking this key also returns 0, so both cases give minSdk 0.
                	minSdk = appInfo.metaData.getInt("gardatia");
                	bundle.setMinSdk(minSdk);
                } catch (Exception e) {
                	bundle.setMinSdk(0);
                }
                
                // Stores the 0, 1 or 2 from compareVersion for the parsed package name and
                // versionCode.
                bundle.setTargetSdk(compareVersion(pm, pkgName, versionCode));
            }
        } catch (Exception e) {
        }
        
        return bundle;
    }
    
    /**
     * Same as getApkInfo, but it uses the app context and the platform parser, and it also reads
     * "gardatia.sandbox" into maxSdk.
     */
    public static AppBundle getApkArchiveInfo(File file) {
        AppBundle bundle = null;
        try {
            bundle = null;
            if (file.isFile()) {
                file.getName();
                
                final String apkPath = file.getAbsolutePath();
                bundle = new AppBundle();
                
                bundle.setVersionName(file.getAbsolutePath());
                PackageManager pm = null;
                PackageInfo info = null;
                ApplicationInfo appInfo = null;
                try {
                    pm = AppState.getAppContext().getPackageManager();
                    // getPackageArchiveInfo returns null for a file it cannot parse, so the next
                    // line throws and the bundle comes back flagged parseFailed.
                    info = pm.getPackageArchiveInfo(
                            apkPath,
                            PackageManager.GET_META_DATA);
                    appInfo = info.applicationInfo;
                    
                } catch (Exception e) {
                    bundle.parseFailed = true;
                    bundle.setLabel(file.getName());
                    return bundle;
                }
                
                //Android二方法获取未安装的apk信息
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                
                bundle.setIcon(appInfo.loadIcon(pm));
                bundle.setLabel(appInfo.loadLabel(pm).toString());
                String pkgName = info.packageName;
                bundle.setPackageName(pkgName);
                
                bundle.setSourceDir(info.versionName);
                int versionCode = info.versionCode;
                bundle.setVersionCode(versionCode);
                bundle.setInstallTime(file.length());
                int minSdk = -1;
                try {
                	minSdk = appInfo.metaData.getInt("gardatia");
                	bundle.setMinSdk(minSdk);
                } catch (Exception e) {
                	bundle.setMinSdk(0);
                }
                int maxSdk = -1;
                try {
                	// Same null and missing-key handling as minSdk: either way maxSdk ends up 0.
                	maxSdk = appInfo.metaData.getInt("gardatia.sandbox");
                	bundle.setMaxSdk(maxSdk);
                } catch (Exception e) {
                	bundle.setMaxSdk(0);
                }
                
                bundle.setTargetSdk(compareVersion(pm, pkgName, versionCode));
            }
        } catch (Exception e) {
        }
        
        return bundle;
    }
    
}
