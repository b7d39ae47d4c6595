/*
 * Parses server JSON replies and builds device-info request bodies. The parsers never throw:
 * malformed input yields a DownloadTask with an empty token and uid, or a status code of 0. Both
 * builders nest a flat string map under a deviceInfo key. The fuller one gathers build fields,
 * screen and network data from DeviceUtils, every system property and the update manager version.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.DownloadTask;
import com.gardatia.appmaster.common.network.ReportUtil;
import com.gardatia.appmaster.config.UpdateManager;

public class RequestJson {
	private static final String tag = RequestJson.class.getSimpleName();
	
	/**
	 * A field missing from the JSON becomes an empty string, the same as for input that cannot be
	 * parsed.
	 */
	public static DownloadTask parseUserToken(String json) {
		DownloadTask userToken = new DownloadTask("","");
		try {
			JSONObject jsonObject = new JSONObject(json);
			userToken.token = jsonObject.optString("token", "");
			userToken.uid = jsonObject.optString("userId", "");
			return userToken;
		} catch (JSONException e) {
		}
		return userToken;
	}
	
	/**
	 * Reads status.code, so {"status":{"code":200}} gives 200. A missing status object, a missing
	 * code and bad JSON all give 0.
	 */
	public static int parseStatusCode(String json) {
		int statusCode = 0;

		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject != null) {
				JSONObject statusObjec = jsonObject.optJSONObject("status");
				if (statusObjec != null) {
					statusCode = statusObjec.optInt("code", 0);
				}
			}
		} catch (JSONException e) {

		}

		return statusCode;
	}

	/**
	 * Produces {"deviceInfo":{"securityId":...}} as an object rather than a string.
	 */
	public static JSONObject buildSecurityIdJson(String securityId, String deviceId) throws JSONException{
		JSONObject parameter = new JSONObject();
		Map<String, String> deviceinfo = new HashMap<String, String>();
		deviceinfo.put("securityId", securityId);
		JSONObject jsonObj = new JSONObject(deviceinfo);
		parameter.put("deviceInfo", jsonObj);
		
		return parameter;
	}
	
	public static String buildDeviceInfoJson(String securityId, String deviceId) throws JSONException {
		JSONObject parameter = new JSONObject();
		Map<String, String> deviceinfo = new HashMap<String, String>();
		Context context = AppState.getAppContext();
		
		deviceinfo.put("securityId", securityId);
		deviceinfo.put("model", Build.MODEL);
		deviceinfo.put("manufacturer", Build.MANUFACTURER);
		deviceinfo.put("osVersion",  Build.VERSION.RELEASE);
		deviceinfo.put("resolution", DeviceUtils.getScreenResolution(context));
		deviceinfo.put("clientVersion", AppState.getVersionString());
		deviceinfo.put("channel", ReportUtil.getChannel(context));
		deviceinfo.put("operator", DeviceUtils.getSimOperatorName(context));
		deviceinfo.put("opnetwork", DeviceUtils.getNetworkOperatorName(context));
		deviceinfo.put("network", DeviceUtils.getNetworkType(context));
		
		// System properties are copied after the fixed keys, so a property with the same key, such
		// as model, replaces the earlier value. uuBuildNo is put last and always keeps its own
		// value.
		Map<String,String> sysPro = DeviceUtils.getSystemProperties();
		for(Map.Entry<String, String> entry : sysPro.entrySet()){
			deviceinfo.put(entry.getKey(), entry.getValue());
		}
		deviceinfo.put("uuBuildNo", String.valueOf(UpdateManager.getInstance().getVersion()));
		
		JSONObject jsonObj = new JSONObject(deviceinfo);
		parameter.put("deviceInfo", jsonObj);

		// Returns the serialized string, while buildSecurityIdJson returns the object.
		return parameter.toString();
	}
}
