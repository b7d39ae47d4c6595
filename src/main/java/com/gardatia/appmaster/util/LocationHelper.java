/*
 * Collects the device's current radio surroundings into a UuLocation and loads a cached list of
 * supported locations from an asset. getCellInfo fills cell ID and area code for GSM, or system,
 * network and base station IDs for CDMA. It then takes operator codes from the SIM, or from the
 * network as a fallback, uses the first neighboring cell when cell ID or area code is missing, and
 * adds the Wi-Fi BSSID. Each source is wrapped separately, so one failure keeps that source's
 * defaults. getSupportedLocs parses supported_locs.json once under the class lock and returns the
 * same list afterwards.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.gardatia.appmaster.AppConstants;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.UuLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    private static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * Filled only by getSupportedLocs. An empty parse result is still non-null, so the asset is
     * read at most once per process.
     */
    private static ArrayList cachedLocs;

    public static UuLocation getCellInfo(Context context) {

        // These defaults (zeros, with bsid -1) are the same ones parseSupportedLocs uses for
        // missing JSON fields.
        int cid = 0, lac = 0, mnc = 0, mcc = 0,
                sid = 0, bsid = -1, nid = 0;
        String bssid = null;

        // Latitude and longitude come from AppConstants, not from any sensor; getCellInfo never
        // changes them.
        double lat = AppConstants.SIZE_SMALL,
                lng = AppConstants.SIZE_LARGE;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            CellLocation location = telephonyManager.getCellLocation();
            if (null != location) {
                if (location instanceof GsmCellLocation) {
                    GsmCellLocation cellLocation = (GsmCellLocation) location;
                    cid = cellLocation.getCid();
                    lac = cellLocation.getLac();
                } else if (location instanceof CdmaCellLocation) {
                    CdmaCellLocation cellLocation = (CdmaCellLocation) location;
                    sid = cellLocation.getSystemId();
                    nid = cellLocation.getNetworkId();
                    bsid = cellLocation.getBaseStationId();
                }
            }
        } catch (Exception e) {
        }


        // 获取运营商
        try {
            String op = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(op)) {
                // The first three characters are the MCC and the next two the MNC, e.g. "31026"
                // gives mcc 310 and mnc 26. A sixth digit is ignored, and a string shorter than 5
                // characters throws, which the catch absorbs.
                mcc = Integer.valueOf(op.substring(0, 3));
                mnc = Integer.valueOf(op.substring(3, 5));
            }
        } catch (Exception e) {
        }
        // Falls back to the network operator when either code is still zero, e.g. with no SIM or
        // after a parse failure.
        if (mcc == 0 || mnc == 0) {
            try {
                String op = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(op)) {
                    mcc = Integer.valueOf(op.substring(0, 3));
                    mnc = Integer.valueOf(op.substring(3, 5));
                }
            } catch (Exception e) {
            }
        }


        // Also runs on CDMA, where cid and lac stay 0. Both values are taken from the first
        // neighbor in the list.
        if (cid == 0 || lac == 0) {
            try {
                List<NeighboringCellInfo> neighboringInfoList = telephonyManager.getNeighboringCellInfo();
                if (null != neighboringInfoList && neighboringInfoList.size() > 0) {
                    NeighboringCellInfo neighboringCellInfo = (NeighboringCellInfo) neighboringInfoList.get(0);
                    cid = neighboringCellInfo.getCid();
                    lac = neighboringCellInfo.getLac();
                }
            } catch (Exception e) {
            }
        }

        try {
            // 获取WIFI信息
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null != wifiManager) {
                bssid = wifiInfo.getBSSID();
                // An empty or all-zero BSSID is stored as null rather than as a string.
                if (isEmptyBssid(bssid)) {
                    bssid = null;
                }
            }
        } catch (Exception e) {

        }


        return new UuLocation(lat, lng, cid, lac, mcc, mnc, sid, bsid, nid, bssid);
    }


    public static synchronized ArrayList getSupportedLocs() {
        // The check and assignment run inside the synchronized method, so concurrent first callers
        // parse the asset only once.
        if (null == cachedLocs) {
            String string = AssetReader.readAssetAsString(AppState.getAppContext(), "supported_locs.json");
            cachedLocs = parseSupportedLocs(string);
        }
        return cachedLocs;
    }

    /**
     * Returns the entries parsed before any exception. A missing "locs" array makes array null,
     * and the NullPointerException from length() is caught by the generic catch, so the list comes
     * back empty.
     */
    private static ArrayList parseSupportedLocs(String string) {
        ArrayList locs = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            JSONArray array = json.optJSONArray("locs");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                JSONObject object = array.optJSONObject(i);
                if (null != object) {
                    // "name" is stored under Region.China and "name-en" under Region.Abroad; empty
                    // values are not stored.
                    String zhName = object.optString("name", "");
                    String enName = object.optString("name-en", "");

                    // "areaCode" fills the area code slot; the other defaults match those in
                    // getCellInfo.
                    SupportedLoc supportedLoc = new SupportedLoc(object.optDouble("lat", 0.f),
                            object.optDouble("lng", 0.f),

                            object.optInt("cid", 0),
                            object.optInt("areaCode", 0),
                            object.optInt("mcc", 0),
                            object.optInt("mnc", 0),


                            object.optInt("sid", 0),
                            object.optInt("bsid", -1),
                            object.optInt("nid", 0),

                            object.optString("bssid", null));

                    if (!TextUtils.isEmpty(zhName)) {
                        supportedLoc.putName(Region.China, zhName);
                    }
                    if (!TextUtils.isEmpty(enName)) {
                        supportedLoc.putName(Region.Abroad, enName);
                    }
                    locs.add(supportedLoc);
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        return locs;
    }

    /**
     * When both providers are enabled, GPS comes before network; the list is empty when neither is
     * enabled.
     */
    public static List getEnabledProviders(Context context) {
        final List providers = new ArrayList();
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (networkEnabled) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }


    /**
     * Returns true for null, for empty text and for text made only of ':' and '0', e.g.
     * "00:00:00:00:00:00". Any other character, as in "02:00:00:00:00:00", returns false.
     */
    private static boolean isEmptyBssid(String bssid) {
        if (!TextUtils.isEmpty(bssid)) {
            int len = bssid.length();
            for (int i = 0; i < len; ++i) {
                char ch = bssid.charAt(i);
                if (ch != ':' && ch != '0') {
                    return false;
                }
            }
        }
        return true;
    }
}
