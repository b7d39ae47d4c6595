/*
 * ContentProvider used as an IPC entry point: call unmarshals a parcel sent in a Bundle, hands it
 * to IpcDispatcher with a shared handler, and returns the reply parcel and an error code in the
 * same Bundle. update clears a package's cache entry, and openFile opens crash logs by file name.
 * call and update check that the caller owns the named package before clearing the Binder calling
 * identity.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.ipc.CrashLogWriter;
import com.gardatia.appmaster.ipc.IpcDispatcher;
import com.gardatia.appmaster.ipc.UriTaskResolver;

import java.io.FileNotFoundException;
import java.util.List;

public class PermissionProvider extends ContentProvider {
    private static final String logTag = PermissionProvider.class.getSimpleName();
    /**
     * One instance shared by call and dispatch, so messages from both reach the same handler.
     */
    private static final Handler handler = new PermissionResultHandler();

    public static void dispatch(Message data) {
        handler.sendMessage(data);
    }

    @Override
    public Bundle call(String protoType, String successorId, Bundle data) {
        if (protoType == null || data == null) {
            return null;
        }

        String packageName = data.getString("a2upkg");
        // Runs while the Binder calling identity is still the caller's; after clearCallingIdentity
        // below, calls would see this process instead.
        CallerVerifier.enforceCallerOwnsPackage(packageName, getContext());

        int result = 0;
        final long token = Binder.clearCallingIdentity();
        Parcel parcel2Native = null;
        Parcel parcel2Client = null;

        try {
            parcel2Native = Parcel.obtain();
            parcel2Client = Parcel.obtain();

            byte rawData[];
            // Only protocol type 1 with a non-empty a2upcldata payload is dispatched, any other
            // type gives -100, and a non-numeric type throws NumberFormatException, which the
            // catch turns into -109. The payload's first int selects the dispatched protocol.
            if (1 == Integer.parseInt(protoType, 10)
                    && (rawData = data.getByteArray("a2upcldata")) != null && rawData.length > 0) {
                parcel2Native.unmarshall(rawData, 0, rawData.length);
                parcel2Native.setDataPosition(0);
                int pType = parcel2Native.readInt();
                result = IpcDispatcher.dispatch(getContext(), handler, pType,
                        packageName, parcel2Native, parcel2Client);
            } else {
                result = -100;
            }

            // The request Bundle is reused for the reply, so its keys are cleared before the reply
            // parcel goes in.
            data.clear();
            data.putByteArray("u2apcldata", parcel2Client.marshall());

        } catch (Throwable e) {
            result = -109;

            // On failure the Bundle carries only the error code, with no u2apcldata.
            data.clear();
            ZNativeCall.logThrowable(e);
        } finally {
            // Both parcels are recycled and the identity restored on every path, including
            // exceptions.
            if (parcel2Native != null)
                parcel2Native.recycle();
            if (parcel2Client != null)
                parcel2Client.recycle();

            Binder.restoreCallingIdentity(token);
        }

        data.putInt("u2aerrcode", result);

        return data;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        String contentType = null;
        try {
            contentType = UriTaskResolver.resolveTask(uri);
        } catch (Throwable e) {
            ZNativeCall.logThrowable(e);
        }
        return contentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        try {
            List<String> uriSegs = uri.getPathSegments();
            // Only paths of the form crash/<name> are served; anything else, or an error while
            // opening, falls through to the base openFile, which throws FileNotFoundException.
            if (uriSegs != null && uriSegs.size() > 0 && "crash".equals(uriSegs.get(0))) {
                if (1 < uriSegs.size() && isSingleNameSegment(uriSegs.get(1))) {
                    return CrashLogWriter.openCrashLog(getContext(),
                            uriSegs.get(1), mode);
                }
            }
        } catch (Throwable ex) {
            ZNativeCall.logThrowable(ex);
        }
        return super.openFile(uri, mode);
    }

    /**
     * Accepts a non-empty name that is not . or .. and has no slash, backslash or NUL, so it is
     * one path element: log1 passes, a/b fails.
     */
    private static boolean isSingleNameSegment(String name) {
        return name != null && name.length() > 0
                && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int result = 0;
        if (values == null) {
            return -1;
        }
        String packageName = values.getAsString("pkg");
        CallerVerifier.enforceCallerOwnsPackage(packageName, getContext());

        final long token = Binder.clearCallingIdentity();
        try {
            if (selection == null || values == null) {
                result = -1;
                return result;
            }
            // selection holds the event type as a decimal number; only the ClearCache code does
            // work, and any other type returns 0.
            int eventType = CallerVerifier.parseIntOrDefault(
                    selection, 0);
            if (eventType == ProtocolType.EProtocolType_u2p_ClearCache.getCode()) {
                result = PermissionCache.removeCache(packageName);
            }
            return result;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

}
