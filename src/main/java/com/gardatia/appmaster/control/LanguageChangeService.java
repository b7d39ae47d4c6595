/*
 * Rewrites the stored label of each app row in the apps provider with the label PackageManager
 * reports now, then saves the language preference. Each intent reads all package names, builds one
 * update per package that is still installed, and applies them as a single batch. A running flag
 * guarded by lock makes an intent that arrives while the flag is set return without doing
 * anything.
 */
package com.gardatia.appmaster.control;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.ArrayList;

public class LanguageChangeService extends IntentService {
    private static final String TAG = LanguageChangeService.class.getSimpleName();

    private volatile boolean running;
    private byte[] lock = new byte[0];

    public LanguageChangeService() {
        super("language_changed");
    }

    @Override
    public void onCreate() {
        // The flag starts cleared each time the service is created.
        running = false;
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The test and the set happen together under lock, so only one caller can see the flag
        // clear and claim it.
        synchronized (lock) {
            if (running)
                return;
            running = true;
        }
        Context context = AppState.getAppContext();
        PackageManager pm = getPackageManager();
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(AppsContract.APPS_URI, new String[]{"pkgName"}, null, null, null);
        if (cur != null) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            try {
                while (cur.moveToNext()) {
                    String pkgName = cur.getString(0);
                    if (TextUtils.isEmpty(pkgName))
                        continue;
                    // A package that is no longer installed throws NameNotFoundException and is
                    // skipped, so its stored label stays unchanged.
                    try {
                        PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
                        if (info == null || info.applicationInfo == null)
                            continue;
                        String label = info.applicationInfo.loadLabel(pm).toString();
                        ContentValues cv = new ContentValues();
                        cv.put("label", label);
                        // Each update targets only the rows with this package name and sets only
                        // the label column.
                        ops.add(ContentProviderOperation.newUpdate(AppsContract.APPS_URI).withValues(cv).withSelection("pkgName=?",
                                new String[]{pkgName}).build());
                    } catch (PackageManager.NameNotFoundException e) {
                        ;
                    }
                }
            } finally {
                cur.close();
            }
            // No batch is sent when nothing was collected, and a failed batch is only logged, so
            // the preference is still saved.
            if (ops.size() > 0) {
                try {
                    cr.applyBatch("com.gardatia.appmaster.uuprovider", ops);
                } catch (RemoteException e) {
                    Logger.logErrorWithCause(TAG, e);
                } catch (OperationApplicationException e) {
                    Logger.logErrorWithCause(TAG, e);
                }
            }
            // Reached only when the query returned a cursor.
            AppInfo.saveLanguagePreference();

        }
        // Cleared even when the query returned no cursor, so the next intent can run.
        running = false;

    }
}
