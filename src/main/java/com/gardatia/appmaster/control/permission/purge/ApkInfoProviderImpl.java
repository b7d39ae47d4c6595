package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.util.ApkInfoHelper;

import java.io.File;
import java.security.cert.CertificateException;

/**
 * Reads APK and installed-package info for PurgeService from the package manager.
 */
public class ApkInfoProviderImpl implements ApkInfoProvider {

    @Override
    public AppBundle parseApk(Context context, File file) {
        return ApkInfoHelper.getApkInfo(context, file);
    }

    /** The installed package's label and version; null when it is not installed. */
    @Override
    public AppRecord getApkInfo(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            AppRecord record = new AppRecord(packageName);
            record.setTitle(String.valueOf(info.applicationInfo.loadLabel(pm)));
            record.setVersionCode(info.versionCode);
            record.setVersionName(info.versionName);
            return record;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The APK's path and its first signer's certificate as a hex string. */
    @Override
    public StringPair getSignature(Context context, AppBundle appBundle) throws CertificateException {
        String signature = null;
        if (appBundle.signatures != null && appBundle.signatures.length > 0) {
            signature = appBundle.signatures[0].toCharsString();
        }
        return new StringPair(appBundle.sourceDir, signature);
    }

    @Override
    public String toStorageName(String packageName) {
        return ApkSignHelper.getApkSourcePath(packageName);
    }
}
