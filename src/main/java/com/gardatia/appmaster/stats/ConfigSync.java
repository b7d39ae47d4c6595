/*
 * Sends app data to the server in two ways. requestConfigSync queues AppCountReporter on
 * TaskExecutor, and that reporter calls back into sendCountReport. uploadAppList builds a JSON
 * list of apps and their permission entries from the config provider, then queues it on
 * RequestManager with ConfigResponseListener and ConfigErrorListener. Both uploads stop before any
 * network work when AppState returns an empty user id.
 */
package com.gardatia.appmaster.stats;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.FormField;
import com.gardatia.appmaster.common.network.JsonRequest;
import com.gardatia.appmaster.common.network.MultipartUploader;
import com.gardatia.appmaster.common.network.ReportUtil;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.util.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSync {
    private static final String TAG = ConfigSync.class.getSimpleName();

    public static void requestConfigSync(Context context) {
        // This returns at once; the counting and the reporting happen later on TaskExecutor's
        // thread.
        TaskExecutor.getInstance().execute(new AppCountReporter(context));
    }


    /**
     * The request body has the form {"apps":[{"pkg":..., "vc":..., "perms":[{"p":...,
     * "v":...}]}]}, with one app object for each distinct appId.
     */
    public static void uploadAppList() {
        String phoneId = AppState.getUserId(AppState.getAppContext());
        if (!hasPhoneId(phoneId)) {
            return;
        }
        Context ctx = AppState.getAppContext();
        ContentResolver cr = AppState.getAppContext().getContentResolver();
        Map<String, String> param = new HashMap<String, String>();
        param.put("phoneId", phoneId);
        param.put("ch", ReportUtil.getChannel(ctx));
        param.put("alang", ctx.getString(R.string.locale));
        // The phone id, channel and locale are sent as signed URL parameters, not in the JSON
        // body.
        String url = ApiUrls.signUrl(ApiUrls.getAppPutStatus2Url(), param);
        JSONArray appArray = new JSONArray();
        // Only rows with a configItemType of 1 or 5 and uuvc above 0 are read. Sorting by appId
        // places all of an app's rows next to each other, which the grouping below needs.
        String selection = "configItemType IN ( 1 , 5 ) AND uuvc > 0";
        Cursor cursor = cr.query(ConfigAppContract.CONTENT_URI2,
                new String[]{
                        "appId",
                        "int1",
                        "int2",
                        "pkgName",
                        "versionCode",
                        "configItemType"
                },
                selection, null, "appId asc");

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // -1 makes sure the first row opens a new app entry.
                    int lastAppid = -1;
                    // perms points at the permission array of the current app, so each later row
                    // with the same appId adds to it.
                    JSONArray perms = null;
                    do {
                        // rows are sorted by appId, start a new app entry when the id changes
                        if (lastAppid != cursor.getInt(0)) {
                            JSONObject app = new JSONObject();
                            String pkg = cursor.getString(3);
                            app.put("pkg", pkg);
                            app.put("vc", cursor.getInt(4));
                            perms = new JSONArray();
                            app.put("perms", perms);
                            appArray.put(app);
                            lastAppid = cursor.getInt(0);
                        }
                        boolean isNet = true;
                        int itemType = cursor.getInt(5);
                        // Type 5 rows become a network permission entry; every other row selected
                        // here is type 1 and becomes a plain entry.
                        if (itemType != 5) {
                            isNet = false;
                        }
                        int c01 = cursor.getInt(1);
                        int c02 = cursor.getInt(2);
                        JSONObject perm = new JSONObject();
                        if (isNet) {
                            perm.put("p", PermissionType.INTERNET.getCode());
                            // int1 and int2 are packed as weights 16 and 32; for example, int1=1
                            // and int2=1 give 16+32=48, and int1=1 and int2=0 give 16.
                            perm.put("v", c01 * 16 + c02 * 32);
                            perms.put(perm);
                        } else {
                            // For type 1 rows, int1 is the permission code and int2 its value,
                            // both sent unchanged.
                            perm.put("p", c01);
                            perm.put("v", c02);
                            perms.put(perm);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                // The cursor is closed even if a JSON error ends the loop early. Apps added before
                // the error stay in appArray and are still sent.
                cursor.close();
            }
        }

        // When the cursor is null or empty, the request still goes out with an empty apps array.
        JSONObject param2 = new JSONObject();
        try {
            param2.put("apps", appArray);
        } catch (JSONException e) {
        }
        JsonRequest jsonRequest = new JsonRequest(1, url, param2,
                new ConfigResponseListener(), new ConfigErrorListener());
        RequestManager.getInstance().addRequest(jsonRequest);

    }



    /**
     * Posts the counts as multipart form fields. The atc field carries the first argument, which
     * AppCountReporter passes as the sum of both groups.
     */
    public static boolean sendCountReport(int atc, int acc, int accu) {
        boolean success = false;
        String phoneId = AppState.getUserId(AppState.getAppContext());

        if (!hasPhoneId(phoneId)) {
            return success;
        }

        // No extra parameters are signed into this URL; every value travels as a form field.
        String url = ApiUrls.signUrl(ApiUrls.getAppPutStatusUrl(), null);

        FormField[] fields = new FormField[]{
                new FormField("phoneId", phoneId),
                new FormField("uuVersionCode", String.valueOf(AppInfo.getVersionCode())),
                new FormField("ch", ReportUtil.getChannel(AppState.getAppContext())),
                new FormField("alang", String.valueOf(AppState.getAppContext().getString(R.string.locale))),
                new FormField("atc", String.valueOf(atc)), new FormField("acc", String.valueOf(acc))
        };

        String response = MultipartUploader.postMultipart(AppState.getAppContext(), url, null, fields);
        // Success means the response body is exactly "0"; a null or any other response gives
        // false, so AppCountReporter keeps its stored counts.
        success = "0".equals(response);
        return success;
    }

    private static boolean hasPhoneId(String phoneId) {
        // TextUtils.isEmpty is true for both null and "", so either one blocks both uploads.
        boolean bool = !TextUtils.isEmpty(phoneId);
        return bool;
    }

}
