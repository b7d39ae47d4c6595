/*
 * Background service that sends locally recorded apps to the update server and stores the server's
 * answers in the AppInfoContract table. An intent with a "package" extra checks that one app;
 * otherwise all matching app rows are checked. Both paths read the apps provider, post one signed
 * JSON request and block for the reply. They then replace stored records and announce the outcome
 * through local broadcasts, and any failure disables AppStoreHelper.
 */
package com.gardatia.appmaster.control;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.AppInfoContract;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.JsonRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.stats.ConfigSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppUpdateService extends IntentService {
    private static final String TAG = CheckAppUpdateService.class.getSimpleName();

    private volatile boolean running = false;
    private Object lock = new Object();

    public CheckAppUpdateService() {
        super("checkAppUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time, so the blocking
        // request in queryUpdatableApps does not stall the main thread.
        String pkgName = intent.getStringExtra("package");
        if(!TextUtils.isEmpty(pkgName)){//检查单个应用
            checkApp(pkgName);
        } else {
            checkAllApps();
        }
    }

    private void checkApp(String pkgName){
        // The lowest bit of flags must be clear and the row not deleted; the package name is bound
        // as a selection argument.
        String where = "flags&1=0 AND deleted=0 AND pkgName = ?";
        List<AppSettings> newAppList = new ArrayList<AppSettings>();
        try {
            List<AppSettings> oldApps = queryUpdatableApps(where, new String[]{pkgName});
            newAppList.addAll(oldApps);

            // Only the first entry of the reply is stored and announced.
            if(newAppList!=null&&!newAppList.isEmpty()) {
                AppState.setInstallNotified(true);
                final AppSettings appSettings = newAppList.get(0);
                replaceAppRecord(appSettings);
                AppStoreHelper.getInstance().setEnabled(true);
                //广播出去
                broadcastAppUpdated(appSettings.getPackageName());
            } else {
                // An empty reply, or no matching local row, ends with the general done broadcast
                // instead of an app-updated one.
                broadcastCheckDone();
            }
            // Runs after both branches, so every check that completes without an exception leaves
            // AppStoreHelper enabled.
            AppStoreHelper.getInstance().setEnabled(true);
        } catch (InterruptedException e) {
            // pkgName is non-empty here, so onCheckFailed disables the store helper but sends no
            // done broadcast.
            onCheckFailed(pkgName);
        } catch (ExecutionException e) {
            onCheckFailed(pkgName);
        } catch (TimeoutException e) {
            onCheckFailed(pkgName);
        }catch (Exception e) {
        onCheckFailed(pkgName);
        }
    }
    private void checkAllApps() {
        String where = "flags&1=0 AND deleted=0";

        List<AppSettings> newAppList = new ArrayList<AppSettings>();
        try {
            List<AppSettings> oldApps = queryUpdatableApps(where, null);
            newAppList.addAll(oldApps);

            // With an empty reply the stored table is left as it is rather than cleared.
            if(newAppList!=null&&!newAppList.isEmpty()) {
                AppState.setInstallNotified(true);

                    replaceAllAppRecords(newAppList);
            }
            AppStoreHelper.getInstance().setEnabled(true);
            // Done is broadcast and the app list uploaded even when no updates came back.
            broadcastCheckDone();
            ConfigSync.uploadAppList();
        } catch (InterruptedException e) {
            // A null package makes onCheckFailed broadcast done, so listeners also hear that a
            // full check has ended when it fails.
            onCheckFailed(null);

        } catch (ExecutionException e) {
            onCheckFailed(null);

        } catch (TimeoutException e) {
            onCheckFailed(null);

        } catch (Exception e){
            onCheckFailed(null);
        }
    }


    /**
     * Deletes the stored row for this package before inserting the fresh one, so the new entry
     * replaces any earlier one. An IllegalStateException from the provider is rethrown as a plain
     * Exception, which the callers' catch-all handles.
     */
    private void replaceAppRecord(AppSettings newAppList) throws Exception {
        try {
            ContentResolver cr = this.getContentResolver();
            cr.delete(AppInfoContract.CONTENT_URI,
                    "packageName=?",
                    new String[]{
                            newAppList.getPackageName()
                    });
            AppInfoContract.insert2(this, newAppList);
        } catch (IllegalStateException ex) {
            throw new Exception(ex);
        }

    }
    /**
     * Clears every stored row and then batch-inserts the new list, so the table ends up holding
     * only the latest reply.
     */
    private void replaceAllAppRecords(List<AppSettings> newAppList) throws Exception {
        try {
            ContentResolver cr = this.getContentResolver();
            cr.delete(AppInfoContract.CONTENT_URI,
                    null,
                    null
            );
            AppInfoContract.batchInsert(this, newAppList);
        } catch (IllegalStateException ex) {
            throw new Exception(ex);
        }

    }

    /**
     * 向服务器查询有更新的应用列表
     *
     * @throws java.util.concurrent.ExecutionException
     * @throws InterruptedException
     */
    private List<AppSettings> queryUpdatableApps(String selection, String[] selectionArgs) throws InterruptedException, ExecutionException, TimeoutException {
        ContentResolver cr = getContentResolver();
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = cr.query(AppsContract.APPS_URI, new String[]{
                "pkgName",
                "versionCode",
                "versionName"
        }, selection, selectionArgs, null);
        // A null or empty cursor returns this empty list without any network request.
        List<AppSettings> result = Collections.emptyList();
        if (cursor != null && cursor.getCount() != 0) {
            // Each package's local versionName is kept so it can be attached to the server's
            // entries after the reply.
            Map<String, String> mCacheVersionName = new HashMap<String, String>();
            try {
                while (cursor.moveToNext()) {
                    JSONObject jo = new JSONObject();
                    String pkgName = cursor.getString(0);
                    int versionCode = cursor.getInt(1);
                    jo.put("packageName", pkgName);
                    // versionCode is sent as a string, for example 42 becomes "42".
                    jo.put("versionCode", String.valueOf(versionCode));
                    jsonArray.put(jo);
                    mCacheVersionName.put(pkgName, cursor.getString(2));
                }
                json.put("apps", jsonArray);
            } catch (JSONException e) {
                // A JSON failure is only logged, and whatever was built so far is still sent,
                // possibly without the "apps" key.
                Logger.logErrorWithCause(TAG, e);
            } finally {
                cursor.close();
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("flds", Long.toString(91244542L));
            String url = ApiUrls.signUrl(ApiUrls.getAppUpdateUrl(), params);
            // The future acts as both the success and the error listener, so get() returns the
            // response or throws ExecutionException on a request error.
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            JsonRequest request = new JsonRequest(Request.Method.POST,
                    url,
                    json,
                    future,
                    future);
            RequestManager.getInstance().addRequest(request);
            result = new ArrayList<AppSettings>();
            // Waits at most 25000 ms; a slower reply throws TimeoutException to the caller.
            result.addAll(AppStoreParser.parseAppList(
                    future.get(
                            25000L,
                            TimeUnit.MILLISECONDS)));
            // Entries whose package appeared in the local query get that package's local
            // versionName stored in iconPath; other entries keep their own value.
            for (AppSettings appSettings : result) {
                if (mCacheVersionName.containsKey(appSettings.getPackageName())) {
                    appSettings.iconPath = mCacheVersionName.get(appSettings.getPackageName());
                }
            }
        }
        return result;
    }


    private void broadcastCheckDone() {
        Intent done = new Intent("com.gardatia.appmaster.action.CheckAppUpdateDone");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(done);
    }

    private void onCheckFailed(String pkgName) {
        AppStoreHelper.getInstance().setEnabled(false);
        if (pkgName == null)
            broadcastCheckDone();
    }

    private void broadcastAppUpdated(String pkgName) {
        Intent done = new Intent("com.gardatia.appmaster.action.AppUpdated");
        done.putExtra("pkgName", pkgName);
        LocalBroadcastManager.getInstance(AppState.getAppContext()).sendBroadcast(done);
    }

}
