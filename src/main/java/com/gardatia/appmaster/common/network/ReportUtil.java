/*
 * Static reporting helpers. reportInstalledApps queues a signed request listing non-deleted,
 * non-system apps, and uploadCrashLogs hands the crash files to CrashUploadThread; both do nothing
 * without Wi-Fi. The getters cache their result in static fields, where an empty string means not
 * loaded, so a lookup repeats until it yields a non-empty value.
 */
package com.gardatia.appmaster.common.network;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.crash.CrashLogManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.provider.AppsContract;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络上报工具
 */

public class ReportUtil {

	static final String TAG = ReportUtil.class.getSimpleName();
	
	private static  String cachedValue1="";
	private static  String cachedValue2="";
	private static  String cachedValue3="";
	private static  String versionCode="";
	private static  String productId="";

	/**
	 * The app's version code, which the reports send as appVersionCode.
	 */
	public static String getVersionCode(Context ctx) {
        if (!TextUtils.isEmpty(versionCode)){
            return versionCode;
        }
        // If the version string is empty, it is read again on the next call.
        versionCode = AppState.getVersionString();
		return versionCode;
	}

	/**
	 * 上报已安装软件
	 */
	public static void reportInstalledApps(Context ctx) {
		if (!HttpUtil.isWifiConnected(ctx)) {
			return ;
		}
		JSONObject data = new JSONObject();
		JSONArray items = new JSONArray();
		try {
			ContentResolver cr = ctx.getContentResolver();
			String coluText[] = { "pkgName", "versionCode", "uuvc" };
			// 排除已删除的应用和系统应用
			String selectionText = "deleted=0 AND flags&1=0";
			// A null cursor leaves the list empty, and the request is still sent with an empty
			// apps array.
			Cursor app = cr.query(AppsContract.APPS_URI, coluText,
					selectionText, null, null);
			if (app != null) {
				try {
					while (app.moveToNext()) {
						String pkg = app.getString(0);
						int vc = app.getInt(1);
						int uuvc = app.getInt(2);
						JSONObject json = new JSONObject();
						json.put("packageName", pkg);
						json.put("versionCode", String.valueOf(vc));
						// versionCode goes out as a string, and clean is true only for a uuvc
						// above zero.
						json.put("clean", uuvc > 0);
						items.put(json);
					}
				} finally {
					// finally closes the cursor even when a JSON put throws.
					app.close();
				}
			}
			data.put("apps", items);
		} catch (JSONException e) {
			// After a JSON error, the request below is still sent with whatever data was built.
			Logger.logErrorWithCause(ReportUtil.TAG, e);
		}
		Map params=new HashMap();
		params.put("ac", "1");
		String url = ApiUrls.signUrl(ApiUrls.getAppUpdateUrl(),params);
		JsonRequest req = new JsonRequest(1, url, data,
				new ReportSuccessListener(), new ReportErrorListener());
		RequestManager.getInstance().addRequest(req);
	}

	/**
	 * 上传崩溃日志
	 * 
	 */
	public static void uploadCrashLogs(Context ctx) {
		if (!HttpUtil.isWifiConnected(ctx)) {
			return;
		}
		// Listing happens on the caller's thread, so no thread is started when there is nothing to
		// send.
		File[] files = CrashLogManager.getInstance().listCrashLogs();
		if (files == null || files.length <= 0) {
			return;
		}
		CrashUploadThread t = new CrashUploadThread(ctx, files);
		t.start();
	}

	/**
	 * 取得渠道
	 */
	private static String channel = "";

	public static String getChannel(Context ctx) {
        if (!TextUtils.isEmpty(channel)){
            return channel;
        }
		PackageManager manager = ctx.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = manager.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// String.valueOf turns a missing meta-data key into the text "null", which is
			// non-empty and so stays cached.
			channel = String.valueOf(info.metaData
					.get("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure channel stays empty, so the next call tries again.
			e.printStackTrace();
		}
		return channel;

	}
    /**
     * 取得IMSI号前的3位
     */
    private static String imsiPrefix = "";
	public static String getImsiPrefix(Context ctx) {
        if (!TextUtils.isEmpty(imsiPrefix)){
            return imsiPrefix;
        }
        TelephonyManager telMngr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        try {
            imsi = telMngr.getSubscriberId();
        } catch (SecurityException e) {
            // Android 10 and later keep the IMSI from ordinary apps.
        }
        // Only an IMSI longer than three characters is used, e.g. 123456789 gives 123. Otherwise
        // "000" is cached, and because it is non-empty the lookup is never retried.
        if (!TextUtils.isEmpty(imsi) && imsi.length() > 3){
            imsiPrefix = imsi.substring(0, 3);
        }else{
            imsiPrefix = "000";
        }
        return imsiPrefix;
    }
}
