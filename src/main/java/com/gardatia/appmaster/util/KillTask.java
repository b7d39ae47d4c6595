/*
 * Worker thread that runs one kill batch for an AppKiller. It reads the running-service list once,
 * then walks the owner's pending list of (package name, uid) pairs, picking quitAll or killProcess
 * for each entry. It reports progress through the owner's listener, and at the end it clears the
 * owner's pending and listener so startKill can accept another batch.
 */
package com.gardatia.appmaster.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Pair;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.core.ZNativeCall;

import java.util.List;

class KillTask extends Thread {
    final AppKiller owner;

    KillTask(AppKiller killer) {
        super();
        owner = killer;
    }

    @Override
    public void run() {
        Context context = AppState.getAppContext();
        ActivityManager am = null;
        List services = null;
        try {
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If the service list cannot be read, services stays null and killProcess then skips
            // stopping services.
            services = am.getRunningServices(Integer.MAX_VALUE);
        } catch (Throwable e) {
            services = null;
        }
        AppKiller.running = true;
        for (int i = 0; i < owner.pending.size(); ++i) {
            Pair pair = (Pair) owner.pending.get(i);
            // Entries that are null, lack a package name or carry uid 0 are skipped but still
            // counted in progress.
            if (pair != null && pair.first != null
                    && ((Integer) pair.second).intValue() != 0) {
                // A failure for one entry is swallowed so the rest of the batch still runs.
                try {
                    if (ZNativeCall.a3((String) pair.first)) {
                        owner.quitAll((String) pair.first,
                                ((Integer) pair.second).intValue());
                    } else {
                        owner.killProcess(context, am, services,
                                (String) pair.first,
                                ((Integer) pair.second).intValue());
                    }
                } catch (Throwable e) {
                }
            }
            try {
                // Sent after every entry, e.g. three entries give (1,3), (2,3), (3,3).
                owner.listener.onProgress(i + 1, owner.pending.size());
            } catch (Throwable e) {
            }
        }
        try {
            AppKiller.running = false;
            owner.listener.onFinished();
        } catch (Throwable e) {
        }
        // Cleared after onFinished, so startKill keeps refusing new work until the callback has
        // returned.
        owner.listener = null;
        owner.pending = null;
    }
}
