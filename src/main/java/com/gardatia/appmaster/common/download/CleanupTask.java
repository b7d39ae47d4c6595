/*
 * Runs ApkCache.cleanOldApks on the handler thread, with the owner's cleaning flag set to true for
 * the whole call.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;

import java.io.File;

class CleanupTask implements Runnable {

    final ApkCache owner;
    final Context context;
    final File file;

    CleanupTask(ApkCache owner, Context context, File file) {
        this.owner = owner;
        this.context = context;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            owner.cleaning.set(true);
            owner.cleanOldApks(context, file);
        } finally {
            // Clearing the flag in finally means a thrown exception cannot leave it true and block
            // every later scheduleCleanup.
            owner.cleaning.set(false);
        }
    }

}
