/*
 * Runnable that carries one package name to PackageChangeReceiver.refreshIfMissing, so the
 * provider query runs on the AsyncTask executor.
 */
package com.gardatia.appmaster.control;

final class PackageChangeTask implements Runnable {

    private final String pkgName;

    private PackageChangeTask(String pkgName) {
        this.pkgName = pkgName;
    }

    public static Runnable create(String pkgName) {
        return new PackageChangeTask(pkgName);
    }

    @Override
    public void run() {
        PackageChangeReceiver.refreshIfMissing(pkgName);
    }

}
