/*
 * Parses store responses for app details, topics and app pages into AppSettings-based models. Each
 * parser first checks status.code with parseAppPage(JSONObject), which lets AccountManager handle
 * retry codes, then takes a host prefix from getHost and maps every app through fillApp. fillApp
 * repeats the field mapping of AppStoreParser.parseAppInto and also builds the app's tags: two
 * fixed permission types, an optional boot-completed type, and types that PermissionMapper derives
 * from numeric permission indices through a PermissionCollector.
 */
package com.gardatia.appmaster.appstorebase;

import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ConfigRecord;
import com.gardatia.appmaster.common.model.ManagedItem;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.ScanResult;
import com.gardatia.appmaster.common.model.ScanSummary;
import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.control.permission.PermissionNames;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardatia.appmaster.AppState;

public class AppTopicParser {
    private static final String logTag = AppTopicParser.class.getSimpleName();

    /**
     * Status code that parseAppPage(JSONObject) counts as success.
     */
    private static int successCode = 1;
    private static int errorCode = 0;

    /**
     * Returns the single app held in the "data" object, or null when the status fails or anything
     * throws. result becomes app only after fillApp finishes, so a half-filled object is never
     * returned.
     */
    public static AppSettings parseAppDetail(JSONObject json) {
       
        AppSettings app = null;
        AppSettings result = new AppSettings();
        boolean success = false;
        try {
            success = parseAppPage(json);
            if (success) {
                final String host = getHost(json);
                JSONObject data = json.getJSONObject("data");
                fillApp(host, result, data);
                app = result;
            }
           
        } catch (Exception ignored) {
        }
        return app;
    }


    /**
     * Each topicsApps element pairs a "topic" object with an "apps" array. Returns null on a
     * failed status but a possibly partial list when a later step throws, e.g. a topic lacking
     * uTime, or an element lacking apps, ends parsing with earlier topics kept. An empty apps
     * array leaves the card's hosts unset.
     */
    public static List<ConfigRecord> parseTopics(String data) {
        List<ConfigRecord> result = new ArrayList<ConfigRecord>();
        try {
            JSONObject json = new JSONObject(data);
            if (!parseAppPage(json)) {
                return null;
            }
            final String host = getHost(json);

            JSONArray topicsApps = json.getJSONArray("topicsApps");
            if (topicsApps != null) {
                for (int i = 0; i < topicsApps.length(); i++) {
                    JSONObject item = topicsApps.getJSONObject(i).getJSONObject("topic");
                    ConfigRecord card = new ConfigRecord();
                    card.setUtime(item.getLong("uTime"));
                    card.setId(item.getString("id"));

                    card.setVersion(item.getString("name"));

                    card.setType(item.getString("topicNo"));

                    card.setSource(item.getString("category"));

                    card.setExtra(item.getString("description"));

                    card.setStore(item.getString("type"));
                    //解析app
                    JSONArray appInfos = topicsApps.getJSONObject(i).getJSONArray("apps");
                    if (appInfos != null && appInfos.length() > 0) {
                        List<AppSettings> cards = new ArrayList<AppSettings>();
                        for (int j = 0; j < appInfos.length(); j++) {
                            JSONObject item2 = appInfos.getJSONObject(j);
                            AppSettings app = new AppSettings();
                            fillApp(host, app, item2);
                            cards.add(app);
                        }
                        card.setHosts(cards);
                    }
                    result.add(card);
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(logTag, e);
        }
        return result;
    }

    /**
     * Maps an app object onto info with the same opt* lookups as AppStoreParser.parseAppInto, then
     * rebuilds info.tags and sets info.locked and info.hidden. Needs a non-null item and an
     * application context for the density lookup.
     */
    public static void fillApp(String host, AppSettings info, JSONObject item) {
        info.setLabel(item.optString("id", null));

        info.setDataDir(item.optString("appName", null));

        info.setPackageName(item.optString("packageName", null));

        info.setVersionCode(item.optInt("versionCode", 0));
        info.setVersionName(item.optString("versionName", null));

        int lvl2IconIndex = DeviceUtils.getDensityLevel(AppState.getAppContext());

        if (lvl2IconIndex == 0) {
            info.setInstallerName(host + item.optString("smallIcon", null));
        } else if (lvl2IconIndex == 1) {
            info.setInstallerName(host + item.optString("mediaIcon", null));
        } else if (lvl2IconIndex == 2) {
            info.setInstallerName(host + item.optString("largeIcon", null));
        }
        ArrayList<String> providers = info.getProviders();
        JSONArray cats = item.optJSONArray("cats");
        if (cats != null) {
            for (int i = 0; i < cats.length(); i++) {
                try {
                    providers.add(cats.getString(i));
                } catch (JSONException e) {
                    //ignore this value
                }
            }
        }
        ArrayList<String> services = info.getServices();
        JSONArray longScreenshots = item.optJSONArray("screenshots");
        if (longScreenshots != null) {
            services.clear();
            for (int i = 0; i < longScreenshots.length(); i++) {
                try {
                    services.add(host + longScreenshots.getString(i));
                } catch (JSONException e) {
                    //ignore this value
                }
            }
        }

        info.setDescription(host + item.optString("rawApkPath", null));

        info.setPackageName(item.optString("packageName", null));
        info.setTitle(item.optString("description", null));


        info.setRank(item.optInt("hits", 0));
        info.setFlags(item.optInt("downloadCount", 0));
        info.setLevel(item.optInt("score", 0));
        info.setWeight((float) item.optInt("rank", 0));
        info.setSummary(item.optString("rawApkMD5", null));
        info.setSortOrder(item.optInt("builderVersion", 0));

        info.setDate(item.optLong("uTime", 0));
        info.setMode(item.optInt("rawApkSize", 0));
        info.setEnabled((item.optLong("recommend", 0) == 1));

        info.setStatus(item.optInt("udv", 0));
        info.setNote(item.optString("upgradeLogs", null));

        ArrayList<String> shots = info.getReceivers();
        JSONArray shortScreenshots = item.optJSONArray("ssthumbnails");
        if (shortScreenshots != null) {
            shots.clear();
            for (int i = 0; i < shortScreenshots.length(); i++) {
                try {
                    shots.add(host + shortScreenshots.getString(i));
                } catch (JSONException e) {
                    //ignore this value
                }
            }
        }

        info.setCategory(item.optString("simpleDesc", null));

        // tags is cleared first, so filling the same object twice does not duplicate types; locked
        // mirrors receiverExported and adds the boot-completed type only when true.
        info.tags.clear();
        info.locked = item.optBoolean("receiverExported", false);
        if (info.locked) {
            info.tags.add(PermissionType.RECEIVE_BOOT_COMPLETED);
        }

        // These two types are added for every app whatever its permissions.
        info.tags.add(PermissionType.BACKGROUND_SERVICE);  //后台

        info.tags.add(PermissionType.SHOW_NOTIFICATION);    //通知

        JSONArray permissions = item.optJSONArray("permissions");

        // Indices are de-duplicated; a non-numeric entry reads as 0 through optInt's default, so
        // it maps to names[0].
        Set<Integer> rawPermissions = new HashSet<Integer>();
        if (permissions != null) {
            for (int i = 0; i < permissions.length(); i++) {
                int x = permissions.optInt(i, 0);
                rawPermissions.add(x);
            }
        }
        // Sized to the distinct index count; indices outside names are skipped and leave trailing
        // null slots, and HashSet order need not follow the input. E.g. [3, 3, 99] with 40 names
        // gives two slots holding names[3] and null.
        String[] permissionNames = new String[rawPermissions.size()];
        int index = 0;
        for (int rawPermission : rawPermissions) {
            if (rawPermission >= 0 && rawPermission < PermissionNames.names.length) {
                String name = PermissionNames.names[rawPermission];
                permissionNames[index++] = name;
            }
        }
        List<PermissionInfo2> buffer = new ArrayList<PermissionInfo2>();

        // The mapper reaches buffer through getPermissions and the flag set through setEnabled;
        // afterwards every PermissionInfo2 in buffer adds its permission to tags, and hidden is
        // true only if setEnabled(true) was called.
        HashSet<Integer> extraFlags = new HashSet<Integer>();
        ManagedItem data = new PermissionCollector(buffer, extraFlags);
        PermissionMapper.addPermissionsForApp(null, permissionNames, data);
        for (PermissionInfo2 perm : buffer) {
            info.tags.add(perm.permission);
        }
        info.hidden = data.isEnabled();
    }

  

    /**
     * Same page parsing as AppStoreParser.parseAppPage but through fillApp, so apps also carry
     * tags, and errors are logged. Items are replaced only after every app parses; a missing
     * "page" object leaves the items set and no summary assigned.
     */
    public static ScanResult parseAppPage(String data) {
        ScanResult results = new ScanResult();
        try {
            List<AppSettings> apps = new ArrayList<AppSettings>();

            JSONObject json = new JSONObject(data);
            if (!parseAppPage(json)) {
                return results;
            }
            final String host = getHost(json);
            JSONObject page = json.getJSONObject("data");

            JSONArray array = page.getJSONArray("apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject card = array.getJSONObject(i);
                AppSettings app = new AppSettings();
                fillApp(host, app, card);
                apps.add(app);
            }

            results.items.clear();
            results.items.addAll(apps);
            JSONObject pager = page.getJSONObject("page");
            ScanSummary summary = new ScanSummary();
            if (pager != null) {
                summary.total = pager.getInt("from");
                summary.enabled = pager.getInt("length");
                summary.count = pager.getInt("total");
            }
            results.summary=summary;
        } catch (Exception e) {
            Logger.logErrorWithCause(logTag, e);
        }
        return results;
    }


    /**
     * A status check, not a page parser: true only when status.code equals successCode. Other
     * codes give false, after retryOnCode runs if isRetryCode accepts the code; a missing status
     * is logged and gives false.
     */
    public static boolean parseAppPage(JSONObject json) {
        boolean result = false;
        if (json != null) {
            try {
                int code = json.getJSONObject("status").getInt("code");
                if (successCode == code) {
                    result = true;
                } else {
                    AccountManager manager = AccountManager.getInstance();
                    if (manager.isRetryCode(code)) {
                        manager.retryOnCode(code);
                    }
                }
            } catch (Exception e) {
                Logger.logErrorWithCause(logTag, e);
            }
        }
        return result;
    }

    /**
     * Uses the configured store base URL unless hosts.base has a first entry, which then wins; a
     * missing hosts object is logged and the default kept.
     */
    private static String getHost(JSONObject payload) {
        String host = null;
        host = ApiUrls.getBaseUrl("store");

        try {
            JSONArray hosts = payload.getJSONObject("hosts").getJSONArray("base");
            if (hosts.length() > 0) {
                host = hosts.getString(0);
            }

        } catch (Exception e) {
            Logger.logErrorWithCause(logTag, e);
        }
        return host;
    }
}
