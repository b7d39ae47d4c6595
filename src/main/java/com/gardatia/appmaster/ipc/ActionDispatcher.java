/*
 * Sends a ProtocolMessage to another package, either as a blocking ContentProvider call or as a
 * broadcast aimed at that package. Both paths store the message kind and the
 * ParcelUtil.marshalAction bytes under the same "u2apcltype" and "u2apcldata" keys. Provider calls
 * run as a ProviderCallTask on one shared single-thread executor while the caller waits, so
 * concurrent calls are served one at a time.
 */
package com.gardatia.appmaster.ipc;

import android.content.Intent;
import android.os.Bundle;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.core.ZNativeCall;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ActionDispatcher {
    /**
     * getExecutor creates this on first use, and it is then kept for the rest of the process.
     */
    private static ExecutorService executor = null;

    /**
     * Returns the provider's error code. It gives -8 when the task yields null and -9 when
     * building the extras, submitting or waiting throws.
     */
    private static int callProvider(String packageName, int requestCode, ProtocolMessage pcl) {
        int errCode;
        try {
            Bundle extras = new Bundle();
            extras.putInt("u2apcltype", pcl.getKind());
            extras.putByteArray("u2apcldata", ParcelUtil.marshalAction(pcl));

            Future exeFuture = getExecutor().submit(new ProviderCallTask(requestCode, packageName, extras));
            // get() blocks the caller until the single worker has finished this task and any task
            // queued before it.
            Integer i = (Integer) exeFuture.get();
            errCode = (i != null) ? i.intValue() : -8;
        } catch (Throwable ex) {
            errCode = -9;
            ZNativeCall.logThrowable(ex);
        }
        return errCode;
    }

    public static int requestProvider(String packageName, ProtocolMessage pcl) {
        // Request code 1 becomes the provider method name "1" in ProviderCallTask.
        return callProvider(packageName, 1, pcl);
    }

    /**
     * Synchronized so that two first callers cannot each create a pool.
     */
    private static synchronized ExecutorService getExecutor() {
        if(executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        return executor;
    }

    private static boolean sendBroadcastAction(int level, String packageName, int kind, ProtocolMessage pcl) {
        boolean sent = false;
        try {
            // Level 0 skips the check. Any other level is sent only when ZNativeCall.z1(level, 1)
            // returns true.
            if (level == 0 || ZNativeCall.z1(level, 1)) {
                Intent intent = new Intent(ProviderUris.getActionName(packageName));
                intent.putExtra("u2actype", kind);
                intent.putExtra("u2apcltype", pcl.getKind());
                intent.putExtra("u2apcldata", ParcelUtil.marshalAction(pcl));
                // setPackage limits delivery to receivers inside packageName.
                intent.setPackage(packageName);
                AppState.getAppContext().sendBroadcast(intent);
                // True means only that sendBroadcast returned without throwing.
                sent = true;
            }
        } catch (Throwable ex) {
            ZNativeCall.logThrowable(ex);
        }
        return sent;
    }

    public static boolean sendAction(int level, String packageName, ProtocolMessage pcl) {
        return sendBroadcastAction(level, packageName, 1, pcl);
    }
}
