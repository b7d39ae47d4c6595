/*
 * Answers URIs whose path begins with "a2utask" followed by a numeric id. Id 1 returns a Wi-Fi
 * status string; every other id or path shape returns null.
 */
package com.gardatia.appmaster.ipc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;

import java.util.List;

public class UriTaskResolver {
    /**
     * Returns "connected|bssid". Type 1 is ConnectivityManager.TYPE_WIFI, so the flag is 1
     * whenever the active network is Wi-Fi, even while disconnected. The BSSID is filled in only
     * when the state is CONNECTED or CONNECTING. For example, a live Wi-Fi link gives "1|" plus
     * the BSSID, mobile data gives "0|", and no network gives "0|". Any exception yields null.
     */
    private static String getNetworkState() {
        int connected = 0;
        String bssid = "";
        try {
            Context context = AppState.getAppContext();
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info == null || 1 != info.getType()) {
                bssid = null;
            } else {
                connected = 1;
                State state = info.getState();
                if (state == State.CONNECTED || state == State.CONNECTING) {
                    bssid = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getBSSID();
                } else {
                    bssid = null;
                }
            }
            return String.format("%s|%s", new Object[]{String.valueOf(connected), bssid == null ? "" : bssid});
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String resolveTask(Uri uri) {
        List paths = uri.getPathSegments();
        // At least two segments are needed: the "a2utask" marker and the numeric id.
        if (paths == null || paths.size() < 2) {
            return null;
        }
        if (TextUtils.equals((CharSequence) paths.get(0), "a2utask")) {
            // The second segment must parse as an int, and non-numeric text throws
            // NumberFormatException from here.
            switch (Integer.valueOf((String) paths.get(1)).intValue()) {
                case 1:
                    return getNetworkState();
            }
        }
        return null;
    }
}
