/*
 * Contract for reading APK archives: parsing a file into an AppBundle, summarising a path as an
 * AppRecord, extracting a signature pair and mapping package names to storage names, obtained
 * through PurgeServices.getApkInfoProvider.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppRecord;

import java.io.File;
import java.security.cert.CertificateException;

/**
 * Simple interface to retrieve APK info.
 */
public interface ApkInfoProvider {

    public AppBundle parseApk(Context context, File file);

    public AppRecord getApkInfo(Context context, String filePath);

    public StringPair getSignature(Context context, AppBundle appBundle)
            throws CertificateException;

    public String toStorageName(String packageName);
}
