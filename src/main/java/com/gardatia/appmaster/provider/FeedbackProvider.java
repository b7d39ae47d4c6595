/*
 * A content provider used only as a write entry point. insert hands the given values to a
 * FeedbackInsertTask on a background looper and returns null, while query, update, delete and
 * getType return empty results. onCreate stores the application context in AppState and starts the
 * worker thread that runs the inserts. addPermissionResult turns a package name and two integer
 * codes into a permission record in the shared scan-result state.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.PermissionHelper;

public class FeedbackProvider extends ContentProvider {
    public static final String TAG = FeedbackProvider.class.getSimpleName();
    public static final Uri FEEDBACK_URI = Uri.parse("content://com.gardatia.appmaster.feedback");
    /**
     * This initial handler is bound to the thread that creates the provider. onCreate replaces it
     * with one on the worker thread's looper.
     */
    private Handler handler = new Handler();
    private HandlerThread handlerThread;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns at once and gives the caller no URI. The values are handled later, in the order
        // posted, on the worker thread.
        handler.post(new FeedbackInsertTask(this, values));
        return null;
    }

    @Override
    public boolean onCreate() {
        AppState.setAppContext(getContext());
        // There is a single worker thread, so queued inserts run one at a time.
        handlerThread = new HandlerThread("com.gardatia.appmaster.provider.FeedbackProvider", Process.THREAD_PRIORITY_DEFAULT);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    final void addPermissionResult(final String pkgName, final int permType, final int result) {
        try {
            // Null or empty package names are dropped before any lookup.
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            PermissionType type = PermissionHelper.typeFromCode(permType);
            PermissionState state = PermissionState.fromValue(result);
            PermissionInfo2 record = new PermissionInfo2(type, state);
            AppScanResultState.getInstance().putPermission(pkgName, record);
        } catch (Exception e) {
        }
    }
}
