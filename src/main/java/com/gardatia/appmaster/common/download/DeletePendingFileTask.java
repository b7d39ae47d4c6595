/*
 * Carries a context, a package name and a pending (file, version code) pair from
 * ApkCache.schedulePackageCheck to a worker thread, where it calls ApkCache.deleteIfInstalled.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.util.Pair;

final class DeletePendingFileTask implements Runnable {

    private final Context context;
    private final String packageName;
    private final Pair pendingPair;

    private DeletePendingFileTask(Context context, String packageName, Pair pair) {
        this.context = context;
        this.packageName = packageName;
        this.pendingPair = pair;
    }

    /**
     * Stands in for the private constructor and returns the task as a plain Runnable for
     * TaskExecutor.
     */
    public static Runnable create(Context context, String packageName, Pair pair) {
        return new DeletePendingFileTask(context, packageName, pair);
    }

    @Override
    public void run() {
        ApkCache.deleteIfInstalled(context, packageName, pendingPair);
    }

}
