/*
 * Starts, cancels and reports on local purify jobs run by a service in this app, which is reached
 * by action name and this app's package. Every start path goes through startLocalPurifyInternal
 * with an origin code of 0, 1 or 2. That method checks the network, resolves the package name,
 * then either starts the service or wraps its intent in a BACKUP activity intent when DeviceUtils
 * reports a trusted package. State comes from the static resolver, and the is-predicates classify
 * a PurgeState by status and progress.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.HttpUtil;

public class LocalPurifyLauncher {
    /**
     * Null until other code sets it; while it is null, getStatus returns null for every address.
     */
    public static PurifyStatusProvider resolver = null;
    
    public static void startLocalPurify(Context ctx, String name, String target, String downloadServerAddr) {
        startLocalPurify(ctx, name, target, downloadServerAddr, false);
    }
    
    public static void startLocalPurify(Context ctx, String name, String target, String downloadServerAddr, boolean ui) {
        startLocalPurifyInternal(ctx, name, target, downloadServerAddr, ui, 0);
    }
    
    private static void startLocalPurifyInternal(Context ctx, String name, String target, String downloadServerAddr, boolean ui, int origin) {
        
        // With no network only a short toast is shown, and the caller gets no other signal.
        if (!HttpUtil.isNetworkAvailable(ctx)) {
            Toast.makeText(ctx, R.string.unet_is_not_available,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        name = DeviceUtils.resolvePackageName(ctx, name, target);
        Intent intent = new Intent("com.gardatia.appmaster.action_start_local_purify");
        intent.putExtra("packageName", name);
        intent.putExtra("apk_path", target);
        intent.putExtra("download_progress_url", downloadServerAddr);
        intent.putExtra("showUI", ui);
        intent.putExtra("purgeOrigin", origin);
        // Naming this app's package keeps the service intent inside the app.
        intent.setPackage(ctx.getPackageName());
        // In the trusted case the service is not started here; its intent travels as the
        // forwardIntent extra.
        if (DeviceUtils.isTrustedPackageInstalled(ctx, name, target)) {
            Intent intentTrust = new Intent("com.gardatia.appmaster.BACKUP");
            intentTrust.putExtra("forwardIntent", intent);
            intentTrust.putExtra("pkgName", name);
            intentTrust.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intentTrust);
        }  else {
            try {
                // A SecurityException from startService is dropped without notice.
                ctx.startService(intent);
            }catch (SecurityException e) {
            }
        }
    }
    
    public static void startPurifyBackground(Context ctx, String name, String target, String downloadServerAddr) {
        startLocalPurifyInternal(ctx, name, target, downloadServerAddr, false, 1);
    }
    
    public static void startPurifyWithUi(Context ctx, String name, String target, String downloadServerAddr) {
        startLocalPurifyInternal(ctx, name, target, downloadServerAddr, true, 2);
    }
    
    public static void updateState(String url, PurgeState state) {
        AppStateHelper.onDownloadStateChanged(url, state);
    }
    
    public static void cancelLocalPurify(Context ctx, String name, String downloadServerAddr) {
        Intent intent = new Intent("com.gardatia.appmaster.action_cancel_local_purify");
        intent.putExtra("packageName", name);
        intent.putExtra("download_progress_url", downloadServerAddr);
        intent.setPackage(ctx.getPackageName());
        // Unlike the start path, this neither checks the network nor catches exceptions from
        // startService.
        ctx.startService(intent);
    }
    
    /**
     * Null is never failed. Progress 100 means failed only for a state that is not running
     * (statuses 1, 2 and 7 reach 100 while they run).
     */
    public static boolean isFailed(PurgeState state) {
        // Status 4 fails at any progress. For example, status 3 at progress 100 fails, while
        // status 2 at 100 does not.
        return state != null && (state.status == 4 || (state.progress == 100 && !isRunning(state.status)));
    }

    private static boolean isRunning(int status) {
        return status == 1 || status == 2 || status == 7;
    }
    
    public static boolean isCompleted(PurgeState state) {
        // Requires a non-null state, unlike the other predicates.
        return state.status == 6;
    }
    
    public static boolean isActive(PurgeState state) {
        boolean ret = false;
        if (state != null) {
            int s = state.status;
            // For a running status isFailed is always false, so this equals the status check; for
            // example, status 7 at progress 100 is active.
            ret = !isFailed(state) && isRunning(s);
        }
        
        return ret;
    }
    
    public static boolean isIdle(PurgeState state) {
        // Idle means none of the other three; status 3 below progress 100 is idle, and null is
        // not.
        return state != null && !isFailed(state) && !isActive(state) && !isCompleted(state);
    }
    
    public static PurgeState getStatus(String downloadServerAddr) {
        if (resolver != null)
            return resolver.queryStatus(downloadServerAddr);
        return null;
    }
}
