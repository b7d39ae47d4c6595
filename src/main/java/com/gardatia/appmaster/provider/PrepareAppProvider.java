/*
 * ContentProvider that uses delete as a command channel for prepare show and hide events,
 * forwarding them to a handler as messages, and uses openFile to create and open a per-package
 * crash log headed with app and device details. Both paths check that the caller owns the package
 * named in the request. The UriMatcher knows only appcrash and appcrash/<package>; any other Uri
 * makes openFile throw IllegalArgumentException, and query, insert, update and getType do nothing.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.gardatia.appmaster.AppConstants;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.AppVersion;
import com.gardatia.appmaster.common.download.DownloadStatistics;
import com.gardatia.appmaster.config.UpdateManager;
import com.gardatia.appmaster.core.ProtocolType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class PrepareAppProvider extends ContentProvider {

    private static final String logTag = PrepareAppProvider.class.getSimpleName();

    public static final Uri CONTENT_URI = Uri.parse("content://com.gardatia.appmaster.ppa");

    private static final int MATCH_CODE_APP_CRASH = 0;

    private static final int MATCH_CODE_APP_CRASH_ID = 1;

    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(CONTENT_URI.getAuthority(), "appcrash",
                MATCH_CODE_APP_CRASH);
        uriMatcher.addURI(CONTENT_URI.getAuthority(), "appcrash/*",
                MATCH_CODE_APP_CRASH_ID);
    }

    /**
     * UriMatcher returns NO_MATCH, which is -1, for unknown paths, so any negative code becomes an
     * IllegalArgumentException.
     */
    private static int match(Uri uri) {
        int matchCode = uriMatcher.match(uri);
        if (matchCode < 0) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return matchCode;
    }

    private static final Handler handler;

    static {
        handler = new ToastMessageHandler();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // selection holds the event type, selectionArgs[0] the package and selectionArgs[1] an int
        // copied to msg.arg1. Null selectionArgs returns -1 and an empty array throws; show or
        // hide with fewer than two elements returns -1, and other event types return 0 without
        // doing anything.
        int result = 0;

        int eventType = CallerVerifier.parseIntOrDefault(
                selection, 0);

        if (selectionArgs == null) {
            return -1;
        }
        String packageName = selectionArgs[0];

        CallerVerifier.enforceCallerOwnsPackage(packageName, getContext());
        if (eventType == ProtocolType.EProtocolType_a2u_PrepareShow
                .getCode() || eventType == ProtocolType.EProtocolType_a2u_PrepareHide
                .getCode()) {
            if (selectionArgs != null && 1 < selectionArgs.length) {
                Message msg = Message.obtain();
                // Show sends what 200 and also schedules an install check for the package; hide
                // sends what 201 only.
                if (eventType == ProtocolType.EProtocolType_a2u_PrepareShow.getCode()) {
                    msg.what = 200;
                    msg.obj = packageName;
                    msg.arg1 = CallerVerifier.parseIntOrDefault(selectionArgs[1],
                            0);
                    handler.sendMessage(msg);
                    DownloadStatistics.scheduleInstallCheck(AppState.getAppContext(), packageName);
                } else {
                    msg.what = 201;
                    msg.obj = packageName;
                    msg.arg1 = CallerVerifier.parseIntOrDefault(selectionArgs[1],
                            0);
                    handler.sendMessage(msg);
                }
            } else {
                result = -1;
            }
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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

        ParcelFileDescriptor pfd;
        int code = match(uri);
        switch (code) {
            case MATCH_CODE_APP_CRASH_ID:
                // The last path segment names the package, and it is verified before any file is
                // created.
                String packageName = uri.getLastPathSegment();
                CallerVerifier.enforceCallerOwnsPackage(packageName, getContext());
                StringBuilder sb = new StringBuilder();
                sb.append("crash_");
                // The millisecond timestamp makes each name distinct per call; package p at time
                // 1700 gives crash_p-1700.txt.
                sb.append(packageName).append('-')
                        .append(System.currentTimeMillis()).append(".txt");

                File fileDir = new File(AppConstants.EXTERNAL_DIR,
                        "/gardatia/appmaster/log");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File file = new File(fileDir, sb.toString());
                // The header is written only when this call creates the file; an IOException while
                // writing is dropped, and the file is still opened below.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        final String numberedVersion = AppInfo.getVersionNameWithCode();
                        final String verionName = AppInfo.getVersionName(getContext());
                        final String p3Name = AppInfo.getPackageName3();
                        final String uid = AppState.getUserId(getContext());

                        FileWriter fw = new FileWriter(file);
                        try {
                            // A marker line is followed by package, version, device build fields,
                            // build and so version numbers and the user id, then a blank line.
                            fw.write("-----information----\n");
                            sb.setLength(0);
                            sb.append("package=").append(p3Name).append('\n');
                            sb.append("vername=").append(verionName).append('\n');
                            sb.append("vercode=").append(numberedVersion).append('\n');

                            sb.append("brand=").append(Build.BRAND).append('\n');
                            sb.append("cpu_abi=").append(Build.CPU_ABI).append('\n');
                            sb.append("device=").append(Build.DEVICE).append('\n');
                            sb.append("display=").append(Build.DISPLAY).append('\n');
                            sb.append("hardware=").append(Build.HARDWARE).append('\n');
                            sb.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
                            sb.append("model=").append(Build.MODEL).append('\n');
                            sb.append("release=").append(Build.VERSION.RELEASE).append('\n');
                            sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');

                            sb.append("buildno=").append(AppVersion.getBuildNumber()).append('\n');
                            sb.append("soversion=").append(UpdateManager.getInstance().getVersion()).append('\n');

                            sb.append("uid=").append(uid);
                            sb.append("\n\n");
                            fw.write(sb.toString());
                        } finally {
                            // Closed in finally so the writer is released even when a write
                            // throws.
                            fw.close();
                        }
                    } catch (IOException e) {
                    }
                }
                // The requested mode is not used; the file is opened with fixed flags.
                pfd = ParcelFileDescriptor.open(file, 570425344);
                break;
            default:
                // The plain appcrash path ends here, and the base openFile throws
                // FileNotFoundException.
                pfd = super.openFile(uri, mode);
                break;
        }
        return pfd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
