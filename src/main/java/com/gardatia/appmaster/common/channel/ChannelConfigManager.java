/*
 * Loads per-channel host and market settings from two sources, a bundled asset file and a
 * downloaded copy cached as hosts.json, and answers host URL lookups from them. The singleton's
 * constructor parses the asset, then the cache, into separate meta, hosts and market fields. When
 * the stored interval has passed, refresh discards the cache and queues a JSON request; its
 * listeners write and reload the cache and store the next interval. Host getters prefer cached
 * hosts over asset hosts, and the retrieve times live in DefaultPrefs, so the schedule survives
 * restarts.
 */
package com.gardatia.appmaster.common.channel;

import android.content.Context;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.network.JsonRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.common.network.ReportUtil;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelConfigManager {

    /**
     * Picked by AppInfo.isLocalLanguageChinese; the same flag picks the production or global URL
     * in refresh.
     */
    public static final String CHANNEL_CONFIG_FILE = "channel.config";
    public static final String CHANNEL_EN_CONFIG_FILE = "channel_en.config";

    /**
     * The channel id fills %s, and the result goes through ApiUrls.signUrl before it is requested.
     */
    private static final String PRODUCTION_URL_FORMAT = "https://api.store.example:8800/store/config/%s/config-v2.json?";
    private static final String GLOBAL_URL_FORMAT = "https://api.global.example:8800/store/config/%s/config-v2.json?";

    private Context context;

    private ConfigMeta assetMeta;
    private HashMap assetHosts;
    private JSONObject assetMarket;

    /**
     * Null until a cache file parses; refresh sets them back to null until the success handler
     * reloads them.
     */
    private ConfigMeta cachedMeta;
    private HashMap cachedHosts;
    private JSONObject cachedMarket;

    private static ChannelConfigManager instance;

    /**
     * Package-private so both request listeners can iterate it; each element is cast to
     * ConfigListener.
     */
    HashSet listeners = new HashSet();

    private byte[] lock = new byte[0];
    /**
     * writeCache and loadCache both synchronize on this, so a read never overlaps a write of
     * hosts.json.
     */
    private byte[] fileLock = new byte[0];
    private static final String TAG = ChannelConfigManager.class
            .getSimpleName();

    /**
     * Assets load before the cache, so the fallback hosts are ready before any getter runs; a
     * missing cache file leaves the cached fields null.
     */
    private ChannelConfigManager(Context c) {
        this.context = c;

        loadAssets();
        loadCache();
    }

    /**
     * Returns epoch milliseconds in the default time zone, or 0 when the text doesn't match, so an
     * empty utime gives 0.
     */
    private static long parseTime(String timeStr, String timePattern) {
        SimpleDateFormat parser = new SimpleDateFormat(timePattern);
        long value = 0;
        try {
            value = parser.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Synchronized so concurrent first calls build one instance, bound to the application context
     * from AppState.
     */
    public static synchronized ChannelConfigManager getInstance() {
        if (null == instance) {
            instance = new ChannelConfigManager(AppState.getAppContext());
        }
        return instance;
    }

    /**
     * The success handler passes five days and the error handler one hour as the interval.
     */
    void saveRetrieveTimes(long lastRetrieve, long retrieveInterval) {
        DefaultPrefs.setLong("pref_key_last_retrieve", lastRetrieve);
        DefaultPrefs.setLong("pref_key_retrieve_interval", retrieveInterval);
    }

    /**
     * Reads the whole stream into memory and decodes it with the platform default charset. Returns
     * parseJsonObject's array, or null when the text isn't valid JSON; an IOException during the
     * copy is ignored, so whatever was read still gets parsed.
     */
    private Object[] parseStream(InputStream input) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            IOUtils.copy(input, outputStream);
        } catch (IOException ignored) {
        }

        byte[] data = null;
        if (null != outputStream) {
            data = outputStream.toByteArray();
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            if (null != data) {
                try {
                    return parseJsonString(new String(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private Object[] parseJsonString(String jsonString) throws JSONException {
        return parseJsonObject(new JSONObject(jsonString));
    }

    /**
     * Builds {ConfigMeta, HashMap of category to HostEntry[], market JSONObject or null}; callers
     * check length >= 3 before casting.
     */
    private Object[] parseJsonObject(JSONObject jo) throws JSONException {
        if (null == jo) {
            return null;
        }

        ConfigMeta meta = new ConfigMeta();
        meta.version = jo.optString("version");
        meta.configId = jo.optString("id");
        meta.utime = parseTime(jo.optString("utime"), "yyyy-MM-dd HH:mm:ss");
        meta.type = jo.optString("type");

        HashMap retHosts = new HashMap();

        // Only these seven categories are read. A category whose array is missing or empty gets no
        // map entry, so getHostUrl returns null for it.
        final String[] catIds = {"auth", "store", "device", "purge", "config",
                "collector", "upgrade"};
        JSONObject jh = jo.optJSONObject("hosts");
        if (jh != null) {
            for (int i = 0; i < catIds.length; ++i) {
                JSONArray ja = jh.optJSONArray(catIds[i]);

                if (null == ja || ja.length() <= 0) {
                    continue;
                }

                HostEntry[] entries = new HostEntry[ja.length()];
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject h = ja.getJSONObject(j);
                    if (null == h) {
                        continue;
                    }

                    HostEntry cp = new HostEntry();
                    cp.category = catIds[i];
                    cp.protocol = h.optString("protocol");
                    cp.host = h.optString("host");
                    // The port is read as text and converted, so "443" becomes 443; a missing or
                    // non-numeric port throws NumberFormatException, which is not a JSONException.
                    cp.port = Integer.valueOf(h.optString("port"));

                    entries[j] = cp;
                }

                retHosts.put(catIds[i], entries);
            }
        }

        JSONObject market = jo.optJSONObject("market");

        return new Object[]{meta, retHosts, market};
    }

    /**
     * Overwrites hosts.json with the response's JSON text; a null response leaves the file
     * untouched.
     */
    void writeCache(JSONObject data) {
        if (null == data) {
            return;
        }

        synchronized (fileLock) {
            ByteArrayInputStream stream = null;
            InputStream input = null;
            OutputStream output = null;

            try {
                stream = new ByteArrayInputStream(data.toString().getBytes());

                input = stream;
                output = new FileOutputStream(getCacheFile());

                IOUtils.copy(input, output);
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("CCM", "error: " + e.getMessage());
            } finally {
                if (null != stream) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }

                if (null != output) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private long getLastRetrieveTime() {
        return DefaultPrefs.getLong("pref_key_last_retrieve", 0);
    }

    private long getRetrieveInterval() {
        return DefaultPrefs.getLong("pref_key_retrieve_interval", 5 * 24 * 3600 * 1000);
    }

    /**
     * With no stored time the last retrieve reads as 0, so a first call is due. With the default
     * 5*24*3600*1000 = 432,000,000 ms, a retrieve four days ago is not yet due.
     */
    private boolean isRetrieveDue() {
        return System.currentTimeMillis() - getLastRetrieveTime() > getRetrieveInterval();
    }

    /**
     * The cached triple is replaced only when parsing succeeds; a missing file
     * (FileNotFoundException) or bad JSON keeps the previous values.
     */
    final void loadCache() {
        synchronized (fileLock) {
            InputStream stream = null;
            try {
                File f = getCacheFile();
                stream = new FileInputStream(f);
                Object[] o = parseStream(stream);

                if (null != o && o.length >= 3) {
                    cachedMeta = (ConfigMeta) o[0];
                    cachedHosts = (HashMap) o[1];
                    cachedMarket = (JSONObject) o[2];
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != stream) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Deleting the file and clearing the cached fields before the request makes getHostUrl use the
     * asset hosts until ConfigSuccessListener writes and reloads. The error handler doesn't reload
     * them.
     */
    public void refresh() {
        if (!isRetrieveDue()) {
            return;
        }

        File cacheFile = getCacheFile();
        if (cacheFile != null && cacheFile.exists()) {
            cacheFile.delete();
        }

        String channelId = ReportUtil.getChannel(context);
        String url;
        if (AppInfo.isLocalLanguageChinese()) {
            url = String.format(PRODUCTION_URL_FORMAT, channelId);
        } else {
            url = String.format(GLOBAL_URL_FORMAT, channelId);
        }
        cachedMeta = null;
        cachedHosts = null;
        cachedMarket = null;
        url = ApiUrls.signUrl(url, null);
        JsonRequest request = new JsonRequest(url, null,
                new ConfigSuccessListener(this), new ConfigErrorListener(this));
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * A missing asset or unparsable content leaves the asset fields unchanged.
     */
    public void loadAssets() {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(
                    AppInfo.isLocalLanguageChinese() ? CHANNEL_CONFIG_FILE
                            : CHANNEL_EN_CONFIG_FILE);
            Object[] o = parseStream(stream);

            if (null != o && o.length >= 3) {
                assetMeta = (ConfigMeta) o[0];
                assetHosts = (HashMap) o[1];
                assetMarket = (JSONObject) o[2];
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public String getAuthHost() {
        return getHostUrl("auth");
    }

    public String getStoreHost() {
        return getHostUrl("store");
    }

    public String getDeviceHost() {
        return getHostUrl("device");
    }

    /**
     * Reads only the downloaded market object, never the asset one. A missing has_market key, or a
     * null cachedMarket whose NullPointerException is caught, ends as a ConfigException carrying
     * the caught message.
     */
    public boolean hasMarket() throws ConfigException {
        try {
            if (cachedMarket.has("has_market")) {
                return cachedMarket.optBoolean("has_market", true);
            }
            throw new ConfigException("no config for market");
        } catch (Exception e) {
            throw new ConfigException(e.getMessage());
        }
    }

    public String getPurgeHost() {
        return getHostUrl("purge");
    }

    public String getConfigHost() {
        return getHostUrl("config");
    }

    public String getCollectorHost() {
        return getHostUrl("collector");
    }

    public String getUpgradeHost() {
        return getHostUrl("upgrade");
    }

    public File getCacheFile() {
        return new File(context.getFilesDir(), "hosts.json");
    }

    // The downloaded host list wins; the bundled one is used only when nothing was downloaded.
    private String getHostUrl(String category) {
        if (null != cachedHosts) {
            HostEntry[] arr = (HostEntry[]) cachedHosts.get(category);
            if (arr != null && arr.length > 0) {
                return arr[0].buildUrl();
            }
        } else if (null != assetHosts) {
            HostEntry[] arr = (HostEntry[]) assetHosts.get(category);
            if (arr != null && arr.length > 0) {
                return arr[0].buildUrl();
            }
        }
        return null;
    }
}
