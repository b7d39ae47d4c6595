package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

/**
 * The components PurgeServices hands out unless another factory is set: the store-backed
 * purge store, the file helpers, and one progress handler per purge type (0 app purge, 1 store
 * purge, 2 installer purge).
 */
public class DefaultComponentFactory implements PurgeComponentFactory {

    @Override
    public PurgeStore getPurgeStore() {
        return new PurgeStoreImpl();
    }

    /** App purges (WorkerPurge) show the clean-install progress screen. */
    @Override
    public PurgeNotifier2 createPurgeHandler(Context ctx) {
        return new AppCleanTaskLauncher(ctx);
    }

    /** Store purges (StorePurge) broadcast their states to the local purify callers. */
    @Override
    public PurgeNotifier2 createUninstallHandler(Context ctx) {
        return new PurgeResultNotifier(ctx);
    }

    @Override
    public FileChecker getFileChecker() {
        return new FileCheckerImpl();
    }

    @Override
    public FileCopier getFileCopier() {
        return new FileCopierImpl();
    }

    /** Installer purges (InstallerPurge) open the installer clean screen. */
    @Override
    public PurgeNotifier2 createInstallHandler(Context ctx) {
        return new PurgeNotifier(ctx);
    }

    @Override
    public ApkInfoProvider getApkInfoProvider() {
        return new ApkInfoProviderImpl();
    }

    @Override
    public PurgeOperations getPurgeOperations() {
        return new PurgeOperationsImpl();
    }
}
