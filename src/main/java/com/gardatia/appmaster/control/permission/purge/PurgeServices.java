/*
 * Hands out purge components from one shared factory. Every getter first creates a
 * DefaultComponentFactory if the static factory field is still null, so whichever getter runs
 * first fixes the factory that later calls share unless code in this package assigns the field.
 * Store, checker, copier, APK info and operations come from the factory's get methods, and
 * handlers come from its create methods, with one call per request.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;

import java.io.File;

/**
 * Lazily creates the component factory and hands out its components.
 */
public class PurgeServices {
    static PurgeComponentFactory factory = null;

    static PurgeOperations getPurgeOperations() {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.getPurgeOperations();
    }

    public static ApkInfoProvider getApkInfoProvider() {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.getApkInfoProvider();
    }

    public static PurgeNotifier2 getInstallHandler(Context ctx) {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.createInstallHandler(ctx);
    }

    public static FileChecker getFileChecker() {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.getFileChecker();
    }

    public static FileCopier getFileCopier() {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.getFileCopier();
    }

    public static PurgeNotifier2 getUninstallHandler(Context ctx) {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.createUninstallHandler(ctx);
    }

    public static PurgeNotifier2 getPurgeHandler(Context ctx) {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.createPurgeHandler(ctx);
    }

    public static PurgeStore getPurgeStore() {
        if (factory == null) {
            factory = new DefaultComponentFactory();
        }
        return factory.getPurgeStore();
    }
    
    /**
     * Compares the absolute paths as plain strings: "/sdcard/Download" is a prefix of
     * "/sdcard/Download/a.apk", and a null argument gives false.
     */
    static boolean isPathPrefix(File prefix, File child) {
        if (prefix == null || child == null) {
            return false;
        }
        String prefixPath = prefix.getAbsolutePath();
        String filePath = child.getAbsolutePath();
        return filePath.startsWith(prefixPath);
    }
}
