package com.gardatia.appmaster.net;

import android.net.Uri;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.channel.ChannelConfigManager;

import java.util.Iterator;
import java.util.Map;

/**
 * Every server URL of the app. A URL is the host of one category of the channel config
 * ({@link ChannelConfigManager}: auth, store, device, purge, config, collector, upgrade; each
 * {@code protocol://host:port}) followed by a fixed path:
 * <pre>
 *   device    /device/register?            device registration (POST)
 *   auth      /auth/login?                 login (POST)
 *   store     /store/categories?           category list          (cat)
 *             /store/category/apps?        apps of a category     (cat, from, len, flds)
 *             /store/rank/apps?            rank                   (cat, from, len, flds)
 *             /store/topic/apps?           apps of a topic        (topic, from, len, flds)
 *             /store/boutique/apps?        boutique apps          (cat, from, len, flds)
 *             /store/topics?               topics with their apps (c, tfrom, tlen, len, flds)
 *             /store/app/detail?           one app                (pkg [, banner])
 *             /store/search?               search                 (kw, from, len, flds)
 *             /store/tags/hot?             hot words              (cat, count)
 *             /store/apps/updates?         app updates (POST {"apps":[…]}), installed-apps report (ac=1)
 *             /store/apk/download?         APK download           (pkg, vc, …; honours Range)
 *             /store/download/feedback?    download counts (POST)
 *   upgrade   /upgrade/version?            self-update check
 *             /upgrade/file/&lt;fileId&gt;?      update files (app APK, db, bldb)
 *   collector /collector/crash?            crash and app log zips (multipart)
 *             /collector/feedback?         feedback (multipart)
 *             /collector/events?           recorded events (POST, JSON array)
 *   purge     /purge/blacklist?            clean blacklist (POST)
 *   config    /config/role/default?        default permission roles
 *             /config/app/status?          app status list
 *             /config/app/status2?         app status upload
 * </pre>
 * {@link #signUrl} appends the parameters as a query (plus {@code uid} when known).
 * <p>
 * The system property {@value #SERVER_PROPERTY} (e.g. {@code http://127.0.0.1:8800}) replaces the
 * scheme, host and port of every URL that passes through here, the fixed ones included (channel
 * config, banners): runs and tests set it to the local replacement server.
 */
public class ApiUrls {

    public static final String SERVER_PROPERTY = "appmaster.server";

    /** The server that replaces every host, or null when none is set. */
    static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** Puts the set server in place of the URL's scheme, host and port. */
    static String rewrite(String url) {
        String server = getServer();
        if (server == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') {
            end++;
        }
        return server + url.substring(end);
    }

    private static String hostOf(String category) {
        ChannelConfigManager config = ChannelConfigManager.getInstance();
        String host;
        if ("auth".equals(category)) {
            host = config.getAuthHost();
        } else if ("device".equals(category)) {
            host = config.getDeviceHost();
        } else if ("purge".equals(category)) {
            host = config.getPurgeHost();
        } else if ("config".equals(category)) {
            host = config.getConfigHost();
        } else if ("collector".equals(category)) {
            host = config.getCollectorHost();
        } else if ("upgrade".equals(category)) {
            host = config.getUpgradeHost();
        } else {
            host = config.getStoreHost();
        }
        if (host == null) {
            host = "";
        }
        return rewrite(host);
    }

    public static String getBaseUrl(String category) {
        return hostOf(category);
    }

    /** A path from the store (icon, screenshot) made absolute on the store host. */
    public static String resolveStoreUrl(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return rewrite(path);
        }
        return getBaseUrl("store") + (path.startsWith("/") ? path : "/" + path);
    }

    public static String signUrl(String url, Map params) {
        return signUrlWithUid(url, params, true);
    }

    /** Appends the parameters as a query; with withUid, also the user's uid when known. */
    public static String signUrlWithUid(String url, Map params, boolean withUid) {
        StringBuilder sb = new StringBuilder(rewrite(url));
        if (sb.indexOf("?") < 0) {
            sb.append('?');
        }
        char last = sb.charAt(sb.length() - 1);
        boolean first = last == '?' || last == '&';
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(Uri.encode(String.valueOf(e.getKey())));
                sb.append('=');
                sb.append(Uri.encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
        }
        if (withUid && (params == null || !params.containsKey("uid"))) {
            String uid = AppState.getUserId(AppState.getAppContext());
            if (!TextUtils.isEmpty(uid)) {
                if (!first) {
                    sb.append('&');
                }
                sb.append("uid=").append(Uri.encode(uid));
            }
        }
        return sb.toString();
    }

    public static String getDeviceRegUrl() {
        return hostOf("device") + "/device/register?";
    }

    public static String getDeviceLoginUrl() {
        return hostOf("auth") + "/auth/login?";
    }

    public static String getCategoryListUrl() {
        return hostOf("store") + "/store/categories?";
    }

    public static String getCategoryAppsUrl() {
        return hostOf("store") + "/store/category/apps?";
    }

    public static String getRankUrl() {
        return hostOf("store") + "/store/rank/apps?";
    }

    public static String getTopicAppsUrl() {
        return hostOf("store") + "/store/topic/apps?";
    }

    public static String getBoutiqueAppsUrl() {
        return hostOf("store") + "/store/boutique/apps?";
    }

    public static String getTopicCatAppsUrl() {
        return hostOf("store") + "/store/topics?";
    }

    public static String getAppDetailUrl() {
        return hostOf("store") + "/store/app/detail?";
    }

    public static String getAppSearchUrl() {
        return hostOf("store") + "/store/search?";
    }

    public static String getTagHotUrl() {
        return hostOf("store") + "/store/tags/hot?";
    }

    public static String getAppUpdateUrl() {
        return hostOf("store") + "/store/apps/updates?";
    }

    public static String getRawApkDownloadUrl() {
        return hostOf("store") + "/store/apk/download?";
    }

    public static String getDownloadFeedbackUrl() {
        return hostOf("store") + "/store/download/feedback?";
    }

    public static String getVersionUrl() {
        return hostOf("upgrade") + "/upgrade/version?";
    }

    /** Callers append the file id and "?". */
    public static String getFileDownloadUrl() {
        return hostOf("upgrade") + "/upgrade/file/";
    }

    /** Callers append "?". */
    public static String getCrashSaveUrl() {
        return hostOf("collector") + "/collector/crash";
    }

    public static String getRecommendSaveUrl() {
        return hostOf("collector") + "/collector/feedback?";
    }

    public static String getBuryingPointSaveUrl() {
        return hostOf("collector") + "/collector/events?";
    }

    public static String getCleanBlacklistSaveUrl() {
        return hostOf("purge") + "/purge/blacklist?";
    }

    public static String getRoleConfigDefaultUrl() {
        return hostOf("config") + "/config/role/default?";
    }

    public static String getAppPutStatusUrl() {
        return hostOf("config") + "/config/app/status?";
    }

    public static String getAppPutStatus2Url() {
        return hostOf("config") + "/config/app/status2?";
    }
}
