package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.manifest.ManifestEditor;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The purge steps of PurgeService: the checks on the APK and the package (each failing check gives
 * the rank that PurgeReporter names), the backup copy in the task's output folder and the rebuild
 * whose manifest carries the wrapper (ManifestEditor).
 */
public class PurgeOperationsImpl implements PurgeOperations {
    /** The backup copy of the source APK in the output folder, and in the package's origin folder. */
    static final String ORIGIN_APK = "origin.apk";
    /** The copy rebuilt with the wrapper, in the output folder. */
    static final String REBUILT_APK = "rebuilt.apk";

    /** Where a purge keeps the package's original APK (ORIGIN_APK) for a recover: the output folder is emptied on every purge. */
    static File originDir(String packageName) {
        return new File(AppState.getAppContext().getFilesDir(), "app_origin/" + packageName);
    }

    /** The package's original APK (ORIGIN_APK in its origin folder), which a recover reinstalls. */
    public static String originApkPath(String packageName) {
        return new File(originDir(packageName), ORIGIN_APK).getPath();
    }

    @Override
    public void copyApk(File file, File mSafeApk) throws IOException {
        mSafeApk.mkdirs();
        if (ZNativeCall.z7(file.getAbsolutePath(), new File(mSafeApk, ORIGIN_APK).getAbsolutePath()) != 0) {
            throw new IOException("copy failed: " + file);
        }
    }

    @Override
    public boolean canPurgeFile(Context context, File file) {
        return PurgeHelper.hasEnoughSpace(context, file);
    }

    @Override
    public Pair getApkInfoPair(Context context, File file) {
        return PurgeHelper.canInstallPackage(context, file.getAbsolutePath());
    }

    /** Bit 1: the APK's native libraries suit this device; bit 2: no readable APK. */
    @Override
    public int getFileVersion(File apk) {
        if (ZNativeCall.z10(apk.getAbsolutePath()) != 0) return 2;
        boolean hasLibs = false;
        try (ZipFile zip = new ZipFile(apk)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (!name.startsWith("lib/")) continue;
                hasLibs = true;
                for (String abi : Build.SUPPORTED_ABIS) {
                    if (name.startsWith("lib/" + abi + "/")) return 1;
                }
            }
        } catch (IOException e) {
            return 2;
        }
        return hasLibs ? 0 : 1;
    }

    /** Every entry of the copy reads back whole: the zip stream checks each entry's CRC. */
    @Override
    public boolean verifyChecksum(File apk) throws IOException, NoSuchAlgorithmException {
        byte[] buf = new byte[8192];
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(apk, ORIGIN_APK)))) {
            while (in.getNextEntry() != null) {
                entries++;
                while (in.read(buf) != -1) { }
            }
        } catch (ZipException e) {
            return false;
        }
        return entries > 0;
    }

    @Override
    public boolean isSameSignature(String pack1, String pack2) {
        return DeviceUtils.isAllowed(pack1, pack2);
    }

    /** Puts the rebuilt APK of the output folder in place of the install file; true when that carries the wrapper. */
    @Override
    public boolean isCopyNeeded(File srcApk, File dstApk) {
        File rebuilt = new File(dstApk, REBUILT_APK);
        if (!rebuilt.isFile() || !rebuilt.renameTo(srcApk)) return false;
        return DeviceUtils.hasGardatiaMetaDataInArchive(AppState.getAppContext(), srcApk.getAbsolutePath());
    }

    /** The APK needs no newer SDK than the device's. */
    @Override
    public boolean isBackupFile(File file) {
        PackageInfo info = AppState.getAppContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && (info.applicationInfo == null || info.applicationInfo.minSdkVersion <= Build.VERSION.SDK_INT);
    }

    @Override
    public boolean isApkValid(File apk) throws IOException {
        return ZNativeCall.z10(new File(apk, ORIGIN_APK).getAbsolutePath()) == 0;
    }

    /** The copy is no APK that was purged already. */
    @Override
    public boolean isSafeFile(File apk) throws IOException {
        return !ZNativeCall.a2(new File(apk, ORIGIN_APK).getAbsolutePath());
    }

    /** The APK holds code. */
    @Override
    public boolean isDownloadFile(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            return zip.getEntry("classes.dex") != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean checkVersion(String packageName, int versionCode) {
        return PurgeHelper.isPurgeRequired(packageName, versionCode);
    }

    @Override
    public boolean matchesPackage(String packageFromFileName, String realPackage) {
        return DeviceUtils.hasUnsandboxedSharedUid(packageFromFileName, realPackage);
    }

    /** The host has an uninstaller for the user's own answer. */
    @Override
    public boolean isSandboxed() {
        Context context = AppState.getAppContext();
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + context.getPackageName()));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Rebuilds the backup copy into the output folder, its manifest rewritten with the wrapper;
     * -1 when done, 0 when it could not be.
     */
    @Override
    public int restoreApk(String packageSource, int fileVersion, String apkPath, String originSrc, File originDst) {
        File manifest = new File(originDst, "AndroidManifest.xml");
        File rebuilt = new File(originDst, "AndroidManifest.out.xml");
        try (ZipFile zip = new ZipFile(new File(originDst, ORIGIN_APK))) {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) return 0;
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(manifest)) {
                IOUtils.copy(in, out);
            }
            Context context = AppState.getAppContext();
            int level = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (!ManifestEditor.edit(manifest, rebuilt, level)) return 0;
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(originDst, REBUILT_APK)))) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry next = e.nextElement();
                    // the old signature no longer matches the rebuilt content
                    if (next.getName().startsWith("META-INF/")) continue;
                    out.putNextEntry(new ZipEntry(next.getName()));
                    try (InputStream in = next.getName().equals("AndroidManifest.xml")
                            ? new FileInputStream(rebuilt) : zip.getInputStream(next)) {
                        IOUtils.copy(in, out);
                    }
                    out.closeEntry();
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isNativeReady() {
        try {
            ZNativeCall.z10("");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /** Purging needs external storage for the backups. */
    @Override
    public boolean isPurgeEnabled() {
        return DeviceUtils.isExternalStorageMounted();
    }

    @Override
    public boolean isPackageOwned(Context ctx, String packageSource, String expected) {
        return DeviceUtils.isTrustedPackageInstalled(ctx, packageSource, expected);
    }

    /** The package is an active device administrator, which the host won't let go. */
    @Override
    public boolean isPackageInstalled(Context ctx, String packageName) {
        return DeviceUtils.getActiveAdminPackages().contains(packageName);
    }
}
