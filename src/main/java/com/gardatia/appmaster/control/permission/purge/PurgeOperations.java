/*
 * Contract for the APK checks and file work of the purge flow: copying and restoring APKs, reading
 * versions, checksums and signatures, and testing paths, packages and feature switches.
 * PurgeServices.getPurgeOperations returns the factory's instance.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * APK related operations used by the purge flow.
 */
public interface PurgeOperations {
    /**
     * Failure shows up only as an IOException, since the method returns nothing.
     */
    public void copyApk(File file, File mSafeApk) throws IOException;

    public boolean canPurgeFile(Context context, File file);

    public Pair getApkInfoPair(Context context, File file);

    public int getFileVersion(File apk);

    public boolean verifyChecksum(File apk) throws IOException, NoSuchAlgorithmException;

    public boolean isSameSignature(String pack1, String pack2);
    
    public boolean isCopyNeeded(File srcApk, File dstApk);

    public boolean isBackupFile(File file);

    public boolean isApkValid(File apk) throws IOException;

    public boolean isSafeFile(File apk) throws IOException;

    public boolean isDownloadFile(File file);

    public boolean checkVersion(String packageName, int versionCode);

    public boolean matchesPackage(String packageFromFileName, String realPackage);

    public boolean isSandboxed();

    /**
     * Unlike the boolean checks, a restore reports an int status code.
     */
    public int restoreApk(String packageSource, int fileVersion, String apkPath, String originSrc, File originDst);

    public boolean isNativeReady();

    public boolean isPurgeEnabled();

    public boolean isPackageOwned(Context ctx, String packageSource, String expected);

    public boolean isPackageInstalled(Context ctx, String packageName);
}
