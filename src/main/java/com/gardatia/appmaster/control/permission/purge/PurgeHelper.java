/*
 * Decides whether an APK archive can be installed and where, and holds helpers for purge work.
 * checkArchiveInstall parses the archive and looks up any installed copy. It passes the manifest
 * install location, the reserve from getStorageLimit and the old APK size to checkInstallTarget.
 * That method picks a target, measuring internal space in bytes and external space in whole MiB.
 * Each check adds short-keyed entries to a HashMap that travels back in the returned Pair, and
 * canInstallPackage turns it into a JSONObject. Other static helpers build diagnostics JSON,
 * delete files, consult the blacklist and query DeviceUtils.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.model.BlacklistEntry;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.FileUtils;

public class PurgeHelper {
    private static final String TAG = PurgeHelper.class.getSimpleName();
    /**
     * Fallback mount points probed in this order when primary external storage is emulated or not
     * removable; the first one that is an existing directory wins.
     */
    private static final String[] extSdPaths = { "/storage/extSdCard", "/storage/ext_sd", "/storage/sdcard1" };

    /**
     * Converts bytes to MiB rounding up, then always adds one more, so 0 bytes gives 1, exactly 2
     * MiB gives 3 and 1.5 MiB gives 3.
     */
    private static int sizeInMb(long size) {
        int r = (int) (size >> 20);
        if ((size - r * 1024 * 1024) > 0) {
            ++r;
        }
        return ++r;
    }

    /**
     * Reads PackageInfo.installLocation through reflection and returns -1 when the lookup fails,
     * which checkInstallTarget treats like any unknown value and resolves from the system default.
     */
    private static int getInstallLocation(PackageInfo pkgInfo, Context context) {
        int il = -1;
        try {
            Class<?> pkgInfoClass = Class.forName("android.content.pm.PackageInfo");
            Field flagsField = pkgInfoClass.getDeclaredField("installLocation");
            flagsField.setAccessible(true);
            il = (Integer) flagsField.get(pkgInfo);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return il;
    }

    private static int getFileSizeInMb(File f) throws FileNotFoundException {
        long length = f.length();
        // File.length returns 0 for a missing file, so existence is only checked when the length
        // is 0, to tell a missing archive from an empty one.
        if (length == 0 && !f.exists()) {
            throw new FileNotFoundException();
        }
        return sizeInMb(length);
    }

    @TargetApi(17)
    private static long getStorageThresholdPercent(ContentResolver resolver) {
        return Settings.Global.getInt(resolver, "sys_storage_threshold_percentage", 50);
    }

    @TargetApi(17)
    private static long getStorageMaxBytes(ContentResolver resolver) {
        return Settings.Global.getLong(resolver, "sys_storage_threshold_max_bytes", 250L * 1024L * 1024L);
    }

    /**
     * Reserve kept free on the data partition: the smaller of a percentage of its total size and a
     * byte cap, read from Secure settings before API 17 and Global ones from 17 on, defaulting to
     * 50 percent and 250 MiB. With an 8 GiB partition the defaults give min(4 GiB, 250 MiB) = 250
     * MiB.
     */
    public static long getStorageLimit(Context context) {
        File dataDirectory = Environment.getDataDirectory();
        ContentResolver resolver = context.getContentResolver();
        long max;
        long percentage;
        if (DeviceUtils.getSdkVersion() < 17) {
            percentage = Settings.Secure.getInt(resolver, "sys_storage_threshold_percentage", 50);
            max = Settings.Secure.getLong(resolver, "sys_storage_threshold_max_bytes", 250L * 1024L * 1024L);
        } else {
            percentage = getStorageThresholdPercent(resolver);
            max = getStorageMaxBytes(resolver);
        }
        return Math.min((percentage * dataDirectory.getTotalSpace() / 100), max);
    }

    /**
     * Returns a Pair of the usable external path (null when none) and a map recording the emulated
     * and removable flags under "sd sys" and the chosen path under "s".
     */
    private static Pair findExternalStoragePath() {
        HashMap<String, String> failMap = new HashMap<String, String>();
        String extPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        boolean isRemovable = Environment.isExternalStorageRemovable();
        boolean isEmulated = Environment.isExternalStorageEmulated();
        failMap.put("sd sys", String.valueOf(isEmulated + " " + isRemovable));
        // An emulated or non-removable primary volume is not used as the SD card, so the path is
        // reset and only the fixed candidates can supply one.
        if (isEmulated || !isRemovable) {
            extPath = null;
            for (String rootPath : extSdPaths) {
                File f = new File(rootPath);
                if (f.isDirectory()) {
                    extPath = rootPath;
                    break;
                }
            }
        }

        failMap.put("s", extPath);
        return new Pair(extPath, failMap);
    }

    private static boolean isValidInstallLocation(int loc) {
        return loc == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY || loc == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
    }

    // Result codes: 1 internal, 2 external, -1 archive missing, -2 not enough space, -3 external storage not mounted
    public static Pair checkInstallTarget(int installLocation, String archivePath, long internalMemReserved, Context context,
                                          long archiveUpgSize, boolean isForceDelete) {
        boolean allowCache = false;
        int installTarget = -1;
        HashMap<String, Object> failMap = new HashMap<String, Object>();

        failMap.put("il", installLocation);
        // Manifest value 1 installs internally with no fallback, 2 prefers external with internal
        // fallback, and 0 (auto) prefers internal with external fallback. Any other value,
        // including -1 from a failed lookup, defers to the system default setting.
        if (installLocation == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY) {
            installTarget = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
        } else if (installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) {
            installTarget = PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
            allowCache = true;
        } else if (installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
            installTarget = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
            allowCache = true;
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            int preferInstallTarget;
            if (DeviceUtils.getSdkVersion() < 17) {
                preferInstallTarget = Settings.Secure.getInt(contentResolver, "default_install_location", 0);
            } else {
                preferInstallTarget = getDefaultInstallLocation(contentResolver);
            }

            failMap.put("ip", preferInstallTarget);
            // Only 1 or 2 from the setting are honoured; 0 or any other value falls back to
            // internal without enabling the fallback.
            if (preferInstallTarget == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY
                    || preferInstallTarget == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) {
                installTarget = preferInstallTarget;
            } else {
                installTarget = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
            }
        }

        File target = new File(archivePath);
        Pair result2 = findExternalStoragePath();
        String extPath = (String) result2.first;
        failMap.putAll((Map) result2.second);
        // An empty or null path disables every external check and every external result below.
        boolean extAvailable = !TextUtils.isEmpty(extPath);

        failMap.put("p", installTarget);
        failMap.put("cb", allowCache);
        boolean iModStatus = false;
        boolean eSdStatus = false;
        // Internal space is measured whenever internal could be chosen; the old APK size is
        // credited to internal only when isForceDelete is false.
        if (allowCache || installTarget == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY) {
            long freeMem;
            if (isForceDelete) {
                freeMem = 0;
            } else {
                freeMem = archiveUpgSize;
            }
            try {
                Pair result3 = checkInternalSpace(target, internalMemReserved, freeMem);
                iModStatus = (Boolean) result3.first;
                failMap.putAll((Map) result3.second);
            } catch (IOException e) {
                // A missing archive aborts with -1 before any storage result is used.
                return new Pair(-1, failMap);
            }
        }

        // External space is measured when a volume exists and could be chosen; the old APK size is
        // credited here only when isForceDelete is true, the mirror of the internal case.
        if (extAvailable && (allowCache || installTarget == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL)) {
            long freeExt = archiveUpgSize;

            if (!isForceDelete) {
                freeExt = 0;
            }
            try {
                Pair result3 = checkExternalSpace(target, extPath, freeExt);
                eSdStatus = (Boolean) result3.first;
                failMap.putAll((Map) result3.second);
            } catch (IOException e) {
                return new Pair(-1, failMap);
            }
        }

        // The preferred target wins first if its own check passed.
        if (installTarget == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY) {
            if (iModStatus) {
                return new Pair(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, failMap);
            }
        } else if (extAvailable) {
            if (installTarget == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) {
                if (eSdStatus) {
                    return new Pair(PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, failMap);
                }
            }
        }
        // With fallback allowed, internal is tried before external whatever the preference, so a
        // prefer-external archive whose external check failed can still land internally.
        if (allowCache) {
            if (iModStatus) {
                return new Pair(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, failMap);
            } else if (extAvailable && eSdStatus) {
                return new Pair(PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, failMap);
            }
        }
        // When external was a candidate and every check failed, an unmounted volume is reported as
        // -3 instead of the generic -2 for lack of space.
        if (extAvailable && (allowCache || installTarget == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL)) {
            String state = Environment.getExternalStorageState();

            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                return new Pair(Integer.valueOf(-3), failMap);
            }
        }
        return new Pair(Integer.valueOf(-2), failMap);
    }

    /**
     * Returns a Pair of a Boolean and a JSONObject. The Boolean is true only when the archive
     * resolved to target 1 or 2, and the JSONObject is built from the collected diagnostic map.
     */
    public static Pair canInstallPackage(Context context, String archivePath) {

        HashMap<String, Object> failMap = new HashMap<String, Object>();

        Pair pair = checkArchiveInstall(context, archivePath);
        int result = (Integer) pair.first;
        failMap.putAll((Map) pair.second);
        boolean consist = (result == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY || result == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL);

        JSONObject diagnostics = new JSONObject();
        return new Pair(consist, new JSONObject(failMap));
    }

    /**
     * Works in bytes: free space on the data partition plus modDelta must exceed the archive size
     * by more than reserved plus 8 percent of it. Example: reserved 250 MiB gives 20 MiB extra, so
     * a 30 MiB archive needs more than 300 MiB free after crediting modDelta.
     */
    private static Pair checkInternalSpace(File archive, long reserved, long modDelta) throws FileNotFoundException {

        HashMap<String, Object> failMap = new HashMap<String, Object>();
        long size = archive.length();
        failMap.put("sz", size);
        if (size == 0 && !archive.exists()) {
            throw new FileNotFoundException();
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long freeSize = ((long) statFs.getAvailableBlocks() * statFs.getBlockSize()) + modDelta;
        // keep an extra 8% of the reserved amount free
        long additionalSpace = reserved * 8 / 100;
        failMap.put("i", freeSize + " " + modDelta + " " + size + " " + reserved + " " + additionalSpace);

        return new Pair(freeSize - size > (reserved + additionalSpace), failMap);
    }

    /**
     * Works in whole MiB: the archive and modDelta are both rounded up with the extra MiB of
     * sizeInMb while free space is truncated, so a zero modDelta still credits 1 MiB. Example: a
     * 10 MiB archive counts as 11, and 9 MiB free plus 1 gives 10, which fails.
     */
    private static Pair checkExternalSpace(File archive, String externalPath, long modDelta) throws FileNotFoundException {

        HashMap<String, Object> failMap = new HashMap<String, Object>();
        int size = getFileSizeInMb(archive);
        int freeModDelta = sizeInMb(modDelta);
        StatFs statFs = new StatFs(externalPath);
        long availableBlocks = ((long) statFs.getAvailableBlocks()) * statFs.getBlockSize() / (1024L * 1024L);
        availableBlocks += freeModDelta;
        failMap.put("e", availableBlocks + "  " + size);
        return new Pair(availableBlocks > size, failMap);
    }

    /**
     * Returns -1 when the archive cannot be parsed, otherwise the target from checkInstallTarget,
     * possibly overridden for upgrades. An installed copy supplies the old APK length as the space
     * credit, and the archive's FLAG_EXTERNAL_STORAGE bit decides which storage gets that credit.
     */
    private static Pair checkArchiveInstall(Context context, String archivePath) {

        HashMap<String, Object> failMap = new HashMap<String, Object>();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(archivePath, 0);
        int result = -1;
        if (packageInfo != null) {
            boolean isUpg = false;
            boolean isForceDelete = false;
            long oldFileSize = 0;
            PackageInfo installedPackageInfo = null;
            try {
                installedPackageInfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                installedPackageInfo = null;
            }
            if (installedPackageInfo != null) {
                isUpg = true;
                File target = new File(installedPackageInfo.applicationInfo.sourceDir);
                oldFileSize = target.length();
                isForceDelete = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
            }
            int installLocation = getInstallLocation(packageInfo, context);
            Pair pair = checkInstallTarget(installLocation, archivePath, getStorageLimit(context), context, oldFileSize,
                    isForceDelete);
            result = (Integer) pair.first;
            failMap.putAll((Map) pair.second);

            // For a successful upgrade, an internal-only manifest always maps to internal and a
            // prefer-external manifest keeps the computed target; any other value follows the
            // archive's external-storage flag.
            if (isValidInstallLocation(result) && isUpg) {
                if (installLocation == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY) {
                    result = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
                } else if (installLocation != PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) {
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                        result = PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
                    } else {
                        result = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
                    }
                }
            }
        }
        // The final result and path are recorded under "r" even when parsing failed.
        failMap.put("r", archivePath + " " + result);
        return new Pair(result, failMap);
    }

    
    /**
     * Copies display fields into an AppIcon; the bundle's source directory is stored through
     * setLabel, not a path field.
     */
    public static AppIcon convertToRecord(AppBundle appInfo) {
        AppIcon db = new AppIcon();
        db.setTitle(appInfo.getLabel());
        db.setPackageName(appInfo.getPackageName());
        db.setVersionName(appInfo.getVersionName());
        db.setVersionCode(appInfo.getVersionCode());
        db.setLabel(appInfo.getSourceDir());
        return db;
    }

    /**
     * Renames the target to pathName plus the current time and .del, then deletes it recursively,
     * so the original name is gone once the rename succeeds even if deletion stops part way. If
     * the path is absent or the rename fails nothing is deleted, and any exception is logged and
     * swallowed.
     */
    public static void deleteFileSafely(String pathName) {
        try {
            String tempFile = pathName + System.currentTimeMillis() + ".del";
            File file = new File(pathName);
            if (file.exists()) {
                File tempName = new File(tempFile);
                if (file.renameTo(tempName)) {

                    FileUtils.deleteRecursively(tempName);
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
    }

    @TargetApi(17)
    private static int getDefaultInstallLocation(ContentResolver resolver) {
        return Settings.Global.getInt(resolver, "default_install_location", 0);
    }

    public static boolean canPurge(BaseItem mInstalledApplication) {
        return DeviceUtils.isAllowed(mInstalledApplication.getPackageName(), mInstalledApplication.getSubtitle());
    }

    public static JSONObject getDiagnosticsJson(BaseItem mInstalledApplication) {
        return buildDiagnosticsJson(mInstalledApplication);
    }

    /**
     * Builds a best-effort snapshot: "a" holds the APK file's path, size, read and write flags and
     * free space, "d" the app files directory, and "n" the active network under "a" plus all
     * networks under "all". Each part has its own try, so a failure leaves only that part empty,
     * and all values are stored as strings.
     */
    private static JSONObject buildDiagnosticsJson(BaseItem info) {
        JSONObject jObj = new JSONObject();
        JSONObject jObjA = null;
        JSONObject jObjAD = null;
        JSONObject jObjD = null;
        JSONObject jObjN = null;


        NetworkInfo[] netInfos = null;
        NetworkInfo activeNetInfo = null;
        try {
            ConnectivityManager mgr = (ConnectivityManager) AppState.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfos = mgr.getAllNetworkInfo();
            activeNetInfo = mgr.getActiveNetworkInfo();
        } catch (Exception e) {

        }

        try {
            jObjAD = new JSONObject();
            jObjD = new JSONObject();
            jObjN = new JSONObject();
            JSONArray jArrN = new JSONArray();

            try {
                File file;
                // An empty subtitle means no known APK path, so the path is looked up from the
                // package name.
                if (TextUtils.isEmpty(info.getSubtitle())) {
                    file = new File(ApkSignHelper.getApkSourcePath(info.getPackageName()));
                } else {
                    file = new File(info.getSubtitle());
                }
                jObjAD.put("p", String.valueOf(file.getAbsolutePath()));
                jObjAD.put("s", String.valueOf(file.length()));
                jObjAD.put("w", String.valueOf(file.canWrite()));
                jObjAD.put("r", String.valueOf(file.canRead()));
                jObjAD.put("fs", String.valueOf(file.getFreeSpace()));

            } catch (Exception e) {
            }

            File filesDir;

            try {
                filesDir = new File(AppState.getAppContext().getFilesDir().getPath());
                jObjD.put("p", String.valueOf(filesDir.getAbsolutePath()));
                jObjD.put("fs", String.valueOf(filesDir.getFreeSpace()));
                jObjD.put("w", String.valueOf(filesDir.canWrite()));

            } catch (Exception e) {
            }

            if (null != activeNetInfo) {
                try {
                    jObjA = new JSONObject();
                    // The state is stored as the ordinal of NetworkInfo.DetailedState rather than
                    // its name.
                    jObjA.put("s", String.valueOf(activeNetInfo.getDetailedState().ordinal()));
                    jObjA.put("t", String.valueOf(activeNetInfo.getType()));
                    jObjA.put("st", String.valueOf(activeNetInfo.getSubtype()));
                } catch (Exception e) {
                }
                jObjN.put("a", jObjA);
            }

            if (null != netInfos && netInfos.length > 0) {
                for (int i = 0; i < netInfos.length; i++) {
                    try {
                        NetworkInfo item = netInfos[i];
                        jObjA = new JSONObject();
                        jObjA.put("s", String.valueOf(item.getDetailedState().ordinal()));
                        jObjA.put("t", String.valueOf(item.getType()));
                        jObjA.put("st", String.valueOf(item.getSubtype()));
                        jArrN.put(jObjA);
                    } catch (Exception e) {
                    }
                }
                jObjN.put("all", jArrN);
            }

            jObj.put("a", jObjAD);
            jObj.put("d", jObjD);
            jObj.put("n", jObjN);
        } catch (Exception e) {
        }

        return jObj;
    }

    /**
     * Returns what DeviceUtils.hasUnsandboxedSharedUid reports for the item's package name and
     * subtitle, or false when the item is null or the check throws.
     */
    public static boolean runPurgeTask(BaseItem mInstalledApplication) {

        boolean has = false;
        try {
             if (null != mInstalledApplication) {
                 
                has = DeviceUtils.hasUnsandboxedSharedUid(
                         mInstalledApplication.getPackageName(),
                         mInstalledApplication.getSubtitle());
             }
         } catch (Exception e) {
             Logger.logErrorWithCause(TAG, e);
         }

        return has;
    }

    /**
     * A purge is needed when the path has no blacklist entry, or when the entry's isType is false
     * and its code differs from versionCode. Example: an entry with isType false and code 5 gives
     * false for version 5 and true for version 6; an entry with isType true always gives false.
     */
    public static boolean isPurgeRequired(String path, int versionCode) {
        boolean needPurge = true;

        BlacklistEntry entry = BlackListDb.getInstance().findEntry(path);
        if (null == entry || (!entry.isType() && versionCode != entry.getCode())) {
            needPurge = true;
        } else {
            needPurge = false;
        }

        return needPurge;
    }
    
    /**
     * Requires usable space strictly greater than twice the archive length, taken from the
     * archive's folder when it is writable and from the app files directory otherwise; a 40 MB
     * archive needs over 80 MB.
     */
    public static boolean hasEnoughSpace(Context ctx, File archive) {
        boolean consist = false;
           
        long freeSize = ((archive.getParentFile().canWrite()) ? archive.getParentFile().getUsableSpace() : ctx.getFilesDir()
                .getUsableSpace());

        consist = archive.length() * 2 < freeSize;

        return consist;
    }

    /** The app has a row whose permissions were not configured yet. */
    public static boolean isNotConfigured(Context context, String pkgName) {
        AppsContract info = AppConfigDao.getAppInfo(context, pkgName);
        return info != null && !info.configured;
    }

    /** A store purge needs the native part and external storage for its APKs. */
    public static boolean checkEnvironment() {
        return PurgeServices.getPurgeOperations().isNativeReady() && DeviceUtils.isExternalStorageMounted();
    }
}
