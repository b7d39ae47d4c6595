/*
 * Turns app-store JSON responses into model objects: app lists, paged app results, banners, string
 * lists and a two-level category tree. Every parser except parseBanners first checks status.code
 * through isSuccess, which also lets AccountManager react to retry codes. They then resolve a base
 * host with getHost, which parseAppInto prefixes onto relative icon, screenshot and APK paths.
 * parseAppInto is the shared mapper from one app JSON object onto AppSettings, used by
 * parseAppList and both page parsers. The entry points catch exceptions themselves and return an
 * empty, partial or null result instead of throwing.
 */
package com.gardatia.appmaster.appstorebase;

import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.model.AppIdentity;
import com.gardatia.appmaster.common.model.AppRecord2;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.AppTextInfo;
import com.gardatia.appmaster.common.model.ScanResult;
import com.gardatia.appmaster.common.model.ScanSummary;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.RequestJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStoreParser {
    private static final String logTag = RequestJson.class.getSimpleName();

    /**
     * Value of status.code that isSuccess treats as success; any other code yields false.
     */
    private static int successCode = 1;
    private static int errorCode = 0;

    /**
     * Reads apps from the top-level "apps" array of an already parsed response. Returns an empty
     * list on a failed status; if an element is not an object, parsing stops, the error is logged
     * and the apps added before it are kept.
     */
    public static List<AppSettings> parseAppList(JSONObject json) {
        List<AppSettings> result = new ArrayList<AppSettings>();
        try {
            if (!isSuccess(json)) {
                return result;
            }
            // Resolved once per response so every app in the list shares the same prefix.
            final String host = getHost(json);
            JSONArray data = json.getJSONArray("apps");
            for (int index = 0; index < data.length(); index++) {
                JSONObject item = data.getJSONObject(index);
                AppSettings item1 = new AppSettings();
                parseAppInto(host, item1, item);
                result.add(item1);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(logTag, e);
        }

        return result;
    }

    /**
     * Copies one app object onto info using opt* lookups, so missing keys give null, 0 or false
     * instead of throwing. Several JSON keys land in setters with different names, e.g. "id" goes
     * to setLabel and host plus "rawApkPath" goes to setDescription. Needs host from getHost and a
     * non-null item.
     */
    public static void parseAppInto(String host, AppSettings info, JSONObject item) {
        info.setLabel(item.optString("id",null));
        info.setDataDir(item.optString("appName",null));

        info.setPackageName(item.optString("packageName",null));

        info.setVersionCode(item.optInt("versionCode", 0));
        info.setVersionName(item.optString("versionName",null));

        // Only density levels 0, 1 and 2 pick smallIcon, mediaIcon or largeIcon; any other level
        // leaves the installer name as it was.
        int lvl2IconIndex = DeviceUtils.getDensityLevel(AppState.getAppContext());

        if (lvl2IconIndex == 0) {
            info.setInstallerName(host + item.optString("smallIcon",null));
        } else if (lvl2IconIndex == 1) {
            info.setInstallerName(host + item.optString("mediaIcon",null));
        } else if (lvl2IconIndex == 2) {
            info.setInstallerName(host + item.optString("largeIcon",null));
        }
        // Category ids are appended to the list info already holds, without clearing it; an entry
        // that getString rejects is skipped.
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
        // The screenshot list is replaced only when the key is present; each entry is
        // host-prefixed, e.g. host "h/" and "s/1.png" give "h/s/1.png".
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

        info.setDescription(host + item.optString("rawApkPath",null));

        info.setPackageName(item.optString("packageName",null));
        info.setTitle(item.optString("description",null));
        info.setCategory(item.optString("simpleDesc",null));

        info.setRank(item.optInt("hits", 0));
        info.setFlags(item.optInt("downloadCount", 0));
        info.setLevel(item.optInt("score", 0));
        // rank is read with optInt and widened to float, so a fractional rank in the JSON is
        // truncated before the cast.
        info.setWeight((float) item.optInt("rank", 0));
        info.setSummary(item.optString("rawApkMD5",null));
        info.setSortOrder(item.optInt("builderVersion", 0));

        info.setDate(item.optLong("uTime", 0));
        info.setMode(item.optInt("rawApkSize", 0));
        // Only a recommend value of exactly 1 enables the app; 0, 2 or a missing key all give
        // false.
        info.setEnabled((item.optLong("recommend", 0) == 1));

        info.setStatus(item.optInt("udv", 0));
        info.setNote(item.optString("upgradeLogs",null));

        // Thumbnails follow the same replace-when-present, host-prefixed rule as the screenshots
        // above.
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
    }

    /**
     * Parses a raw response whose "data" array holds strings. Returns null for a failed status,
     * malformed JSON, a missing array or any element that is not a String, because the cast
     * throws; an empty array gives an empty String[].
     */
    public static String[] parseStringList(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (!isSuccess(json)) {
                return null;
            }
            JSONArray array = json.getJSONArray("data");
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = (String) array.get(i);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts from the configured store base URL and replaces it with the first entry of hosts.base
     * when that array is non-empty. A missing hosts object or base array is logged and the
     * configured URL is kept; an empty array keeps it without logging.
     */
    public static String getHost(JSONObject payload) {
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
   /**
    * Builds banners from the "banner" array without any status check. Each entry needs type,
    * title, img and link; the first entry missing one ends the loop silently, keeping the banners
    * already added, e.g. if the third lacks link the list holds two. The mapping is type to name,
    * title to id, img to label and link to description.
    */
   public static List<AppTextInfo> parseBanners(String data) {
        List<AppTextInfo> result = new ArrayList<AppTextInfo>();
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.getJSONArray("banner");
            if (array != null) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    AppTextInfo banner=new AppTextInfo();
                    JSONObject item = array.getJSONObject(i);
                    banner.name=item.getString("type");
                    banner.id=item.getString("title");
                    banner.label=item.getString("img");
                    banner.description=item.getString("link");
                    result.add(banner);
                }
            }

        } catch (Exception e) {

        }
        return result;
    }
    /**
     * Parses one page of apps from data.apps plus paging numbers from data.page. A failed status,
     * malformed input or a bad app leaves the result empty; every error is swallowed without
     * logging, unlike parseAppPageLogged.
     */
    public static ScanResult parseAppPage(String data) {
        ScanResult results = new ScanResult();
        try {
            List<AppSettings> apps = new ArrayList<AppSettings>();

            JSONObject json = new JSONObject(data);
            if (!isSuccess(json)) {
                return results;
            }
            final String host = getHost(json);

            JSONObject page = json.getJSONObject("data");

            JSONArray array = page.getJSONArray("apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject card = array.getJSONObject(i);
                AppSettings app = new AppSettings();
                parseAppInto(host, app, card);
                apps.add(app);
            }

            // Items are swapped in only after every app parsed, so a bad app never leaves a
            // partial item list.
            results.items.clear();
            results.items.addAll(apps);

            // A missing "page" object throws here, after items are set, so the result keeps its
            // apps but gets no summary. The mapping is from to total, length to enabled and total
            // to count, e.g. {from:20,length:10,total:57} gives total 20, enabled 10, count 57.
            JSONObject pager = page.getJSONObject("page");
            ScanSummary summary = new ScanSummary();
            if (pager != null) {
                summary.total = pager.getInt("from");
                summary.enabled = pager.getInt("length");
                summary.count = pager.getInt("total");
            }
            results.summary=summary;
        } catch (Exception e) {
        }
        return results;
    }
    /**
     * Returns true when the response status code is the success code;
     * otherwise lets the account manager handle codes it retries on.
     *
     * @param json
     * @return
     */
    public static boolean isSuccess(JSONObject json) {
        boolean result = false;
        if (json != null) {
            try {
                // A missing status object or code throws, is logged and leaves the result false.
                // For example code 1 returns true, while code 0 returns false, after retryOnCode
                // runs if isRetryCode accepts 0.
                int code = json.getJSONObject("status").getInt("code");
                if (successCode == code) {
                    result = true;
                }
              else if(AccountManager.getInstance().isRetryCode(code)){
                    AccountManager.getInstance().retryOnCode(code);
                }
            } catch (Exception e) {
                Logger.logErrorWithCause(logTag, e);
            }
        }
        return result;
    }

 
    /**
     * Same steps and results as parseAppPage, except that any caught exception is logged.
     */
    public static ScanResult parseAppPageLogged(String data) {
        ScanResult results = new ScanResult();
        try {
            List<AppSettings> apps = new ArrayList<AppSettings>();

            JSONObject json = new JSONObject(data);
            if (!isSuccess(json)) {
                return results;
            }
            String host = getHost(json);

            JSONObject page = json.getJSONObject("data");

            JSONArray array = page.getJSONArray("apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject card = array.getJSONObject(i);
                AppSettings app = new AppSettings();
                parseAppInto(host, app, card);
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
     * Builds the category tree from the "data" array. Returns null for a failed status but an
     * empty or partial list when parsing throws, so callers can tell the two apart. Each category
     * needs id, catNo, name, description, ordering, parentNo, subCats and data; a missing one
     * stops the loop and drops every later category.
     */
    public static List<AppRecord2> parseCategories(String data) {
        List<AppRecord2> categories=new ArrayList<AppRecord2>();
        // Shared across iterations; each pass assigns it before reading it inside the inner block.
        JSONArray sub3;
        try {
            JSONObject json = new JSONObject(data);
            if (!isSuccess(json)) {
                return null;
            }
            JSONArray array = json.getJSONArray("data");
            if (array == null) {
                return categories;
            }
            //遍历包含顶级分类；
            for (int i = 0; i < array.length(); i++) {
                AppRecord2 parent = new AppRecord2();
                JSONObject item = array.getJSONObject(i);
                parent.id = item.getString("id");
                parent.name = item.getString("catNo");
                parent.versionName = item.getString("name");
                parent.iconUrl = item.getString("description");
                parent.count = item.getInt("ordering");               //,order属性；

                parent.label = item.getString("parentNo");

                //处理下级分类；
                JSONArray sub = item.getJSONArray("subCats");
                // The link entries arrive as a JSON string that is decoded separately below.
                String sub2 = item.getString("data");
                // Children are read one level deep; subCats inside a child is ignored, and an
                // empty subCats does not assign parent.tags.
                if (sub != null && sub.length() > 0) {
                    List<AppRecord2> children = new ArrayList<AppRecord2>();
                    for (int j = 0; j < sub.length(); j++) {
                        JSONObject item2 = sub.getJSONObject(j);
                        AppRecord2 childItem = new AppRecord2();
                        childItem.id = item2.getString("id");
                        childItem.name = item2.getString("catNo");
                        childItem.versionName = item2.getString("name");
                        childItem.iconUrl = item2.getString("description");
                        childItem.count = item2.getInt("ordering");               //,order属性；

                        childItem.label = item2.getString("parentNo");
                        children.add(childItem);
                    }
                    parent.tags = children;
                }
                // link entries carried in the "data" string
                try {
                    // Decoding errors for the link entries are swallowed here, so the category is
                    // still added without hosts; parent.hosts is assigned only after every entry
                    // parses, e.g. not when data is invalid JSON or one entry lacks link.
                    if (!TextUtils.isEmpty(sub2)) {
                        sub3 = new JSONArray(sub2);
                    } else {
                        sub3 = null;
                    }
                    if (sub3 != null && sub3.length() > 0) {
                        List<AppIdentity> hosts=new ArrayList<AppIdentity>();

                        for (int j = 0; j < sub3.length(); j++) {

                            JSONObject item2 = sub3.getJSONObject(j);
                            AppIdentity host=new AppIdentity();
                            host.name=item2.getString("type");
                            host.path=item2.getString("title");
                            host.checksum=item2.getString("img");
                            host.source=item2.getString("link");

                            hosts.add(host);
                        }

                        parent.hosts=hosts;

                    }
                } catch (Exception e) {

                }


                // Added after both child blocks, so a category appears only if its own required
                // fields parsed.
                categories.add(parent);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(logTag, e);
        }
        return categories;
    }
}
