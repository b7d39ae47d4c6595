/*
 * Supplies every purge collaborator that PurgeServices hands out. Store, file checker, copier, APK
 * info and operations are fetched with get methods, while purge, uninstall and install handlers
 * are built per context with create methods.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

/**
 * Factory for the components used by the purge flow.
 */
public interface PurgeComponentFactory {

    public PurgeStore getPurgeStore();

    public PurgeNotifier2 createPurgeHandler(Context ctx);

    public PurgeNotifier2 createUninstallHandler(Context ctx);

    public FileChecker getFileChecker();

    public FileCopier getFileCopier();

    public PurgeNotifier2 createInstallHandler(Context ctx);

    public ApkInfoProvider getApkInfoProvider();

    public PurgeOperations getPurgeOperations();
}
