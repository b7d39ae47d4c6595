package com.gardatia.appmaster.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.ipc.PermissionParcels;
import com.gardatia.appmaster.log.Logger;

import java.util.Hashtable;

/**
 * A client for the cross-process data reader.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PermissionDataClient {

    private static volatile PermissionDataClient instance;
    private static final String TAG = PermissionDataClient.class.getSimpleName();
    /**
     * Incremented in getPermissionData under the instance lock, so the first ID is 1.
     * PermissionRequest.isValid rejects IDs of 0 or less.
     */
    public static int requestSeq = 0;  //to generate the next unique request ID.

    // to store the unique request ID and the pending client's reply.
    public static Hashtable pendingReplies = new Hashtable();

    public static PermissionDataClient getInstance() {
        if (instance == null) {
            synchronized (PermissionDataClient.class) {
                if (instance == null) {
                    instance = new PermissionDataClient();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks until the result for the request arrives.
     */
    private PendingReply waitForResult(PermissionType permission, int requestId) throws InterruptedException {
        PendingReply reply = new PendingReply();
        // The prompt side finds this reply by request ID and answers it.
        pendingReplies.put(requestId, reply);
        // this blocks until a result is added to the queue
        reply.replyQueue.take();
        // Removing the answered entry keeps the table limited to requests that are still waiting.
        return (PendingReply) pendingReplies.remove(requestId);

    }

    /**
     * Builds the permission data from the installed app info, stores it and writes it to the parcel.
     */
    private static void writeAppInfo(Context ctx, Parcel reply, String pkg) {
        AppRecord temp = AppInfoLoader.loadPackage(AppState.getAppContext(), pkg);
        if (temp != null) {
            AppsContract contract = AppConfigDao.fromAppEntry(temp);
            if (!TextUtils.isEmpty(contract.pkgName)) {
                AppConfigDao.saveAppInfo(contract);
                PermissionParcels.writeAll(reply, contract.data, contract.gdata);
            }
        }
    }

    /**
     * Writes the stored permission data of the designated package into the parcel.
     */
    public static void writePermissionData(Context ctx, Parcel out, String pkg, boolean purged) {
        // purge the old value in case the one from memory is stale.
        if (purged) {
            PermissionCache.removeCache(pkg);
        }
        Cursor reader = null;
        try {
            // The parcel size is recorded here so the code below can tell whether the query wrote
            // anything.
            int startPos = out.dataSize();
            // query the stored data from the content provider
            reader = ctx.getContentResolver().query(AppsContract.APPS_URI,
                    new String[]{"data", "gdata"}, "pkgName=?", new String[]{pkg}, null);
            if (reader != null && reader.moveToFirst()) {
                PermissionParcels.writeAll(out, reader.getBlob(0), reader.getBlob(1));
            }
            // Zero bytes means there was no row or the result was empty. Only in that case is the
            // installed app info built, saved and written.
            int count = out.dataSize() - startPos;
            if (count <= 0) {
                // nothing was written, fall back to the installed app info
                writeAppInfo(ctx, out, pkg);
            }
        } catch (Exception e) {
            // query failures are ignored
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Posts a prompt request to the provider's handler.
     */
    private boolean sendRequest(PermissionType permission, AppRecord appInfo, int requestID, String detail) {
        Message requester = Message.obtain();
        requester.what = 100;
        requester.obj = new PermissionRequest(permission, appInfo, requestID, detail);
        PermissionProvider.dispatch(requester);
        return true;
    }

    /**
     * Get the permission status of a package.
     *
     * @return the permission data, or null if the package is unknown or the request failed.
     */
    public synchronized byte[] getPermissionData(Context ctx, String pkgName, PermissionType permission, String detail) {
        // check cache first.
        byte[] result = PermissionCache.getCache(pkgName, permission);
        // A cached value skips the prompt entirely.
        if (result != null) {
            return result;
        }
        AppRecord appInfo = AppInfoLoader.loadPackage(ctx, pkgName);
        // An unknown package gets no prompt and returns null.
        if (appInfo == null) {
            return null;
        }
        int requestID = ++requestSeq;
        if (!sendRequest(permission, appInfo, requestID, detail)) {
            return null;
        }
        try {
            // Blocks this thread until the dialog, its countdown or the result handler answers.
            // The answer is cached so the next call for the same package and permission returns
            // without a prompt.
            PendingReply reply = waitForResult(permission, requestID);
            if (reply != null) {
                result = PermissionParcels.normalizeState(reply.data);
                PermissionCache.putCache(pkgName, permission, result);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
            result = null;
        }
        return result;

    }
}
