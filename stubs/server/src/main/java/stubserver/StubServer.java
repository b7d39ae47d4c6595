// Stand-in for the app's servers (store, account, channel config, self-update, uploads): one small HTTP server on the
// JDK's com.sun.net.httpserver that serves every URL that net.ApiUrls builds (the scheme is at the top of that file),
// plus the channel config and banner URLs that pass through ApiUrls.signUrl. Every reply is computed from the request,
// the catalogue (resources stubserver/catalogue.json) and the APKs that aapt packs from apks/<name>/ at build time.
// Tests start it in-process with StubServer.start() (127.0.0.1, a free port) and point the app at it with the system
// property appmaster.server; from the command line:
//   java -cp stubs/server/target/classes stubserver.StubServer [port [dataDir]]     (port 8800 by default)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("unchecked")
public final class StubServer {

    /** One upload as received: the raw body, and for a multipart body each part by its field name. */
    public static final class Upload {
        public final String path;
        public final Map<String, String> query;
        public final String contentType;
        public final byte[] body;
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        /** Where the body was saved. */
        public File file;

        Upload(String path, Map<String, String> query, String contentType, byte[] body) {
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A multipart field as text, or null. */
        public String part(String name) {
            return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
        }
    }

    /** One request as received (any path), with the headers it carried. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** Header names in lower case, first values. */
        public final Map<String, String> headers;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The tk header (the token issued at registration or login), or null. */
        public String token() {
            return header("tk");
        }
    }

    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String APK = "application/vnd.android.package-archive";

    private final HttpServer http;
    private final ExecutorService executor;
    private final File dataDir;
    private final Map<String, Object> settings;
    private final List<Object> permissionNames;
    private final List<Map<String, Object>> categories;
    private final List<Map<String, Object>> topics;
    private final List<Map<String, Object>> apps;
    private final Map<String, byte[]> apks = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();  // securityId -> user id
    private final Map<String, String> tokens = new HashMap<>();   // token -> user id
    private final List<Upload> uploads = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();

    private StubServer(int port, File dataDir) throws IOException {
        Map<String, Object> catalogue = (Map<String, Object>) Json.parse(utf8(resource("/stubserver/catalogue.json")));
        settings = (Map<String, Object>) catalogue.get("settings");
        permissionNames = (List<Object>) catalogue.get("permissionNames");
        categories = (List<Map<String, Object>>) catalogue.get("categories");
        topics = (List<Map<String, Object>>) catalogue.get("topics");
        apps = (List<Map<String, Object>>) catalogue.get("apps");
        for (Map<String, Object> app : apps) {
            apks.put((String) app.get("apk"), resource("/apks/" + app.get("apk") + ".apk"));
        }
        apks.put((String) self().get("apk"), resource("/apks/" + self().get("apk") + ".apk"));
        this.dataDir = dataDir != null ? dataDir : Files.createTempDirectory("appmaster-server").toFile();
        this.dataDir.mkdirs();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    // ---- Java API (tests) ----

    /** Starts on 127.0.0.1 with a free port and a new temporary data folder. */
    public static StubServer start() throws IOException {
        return start(0, null);
    }

    /** Starts on 127.0.0.1:port (0: a free one), keeping uploads under dataDir (null: a new temporary folder). */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer server = new StubServer(port, dataDir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's system property appmaster.server. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public File dataDir() {
        return dataDir;
    }

    /** The uploads received on one path (e.g. "/collector/feedback"), oldest first. */
    public synchronized List<Upload> received(String path) {
        List<Upload> result = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.path.equals(path)) result.add(u);
        }
        return result;
    }

    /** Every request received, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /**
     * Sets the version served for a catalogue app, or for the app itself (com.gardatia.appmaster: the self-update
     * check). The APK served stays the one built from apks/.
     */
    public synchronized void setVersion(String pkg, int versionCode, String versionName) {
        Map<String, Object> entry = pkg.equals(self().get("package")) ? self() : app(pkg);
        if (entry == null) throw new IllegalArgumentException("not in the catalogue: " + pkg);
        entry.put("versionCode", (long) versionCode);
        entry.put("versionName", versionName);
    }

    /**
     * Adds a catalogue app listed under another package and name, a copy of the entry of copyOf (whose APK it
     * serves): for lists longer than one page.
     */
    public synchronized void addApp(String pkg, String name, String copyOf) {
        Map<String, Object> entry = new LinkedHashMap<>(app(copyOf));
        entry.put("package", pkg);
        entry.put("name", name);
        apps.add(entry);
    }

    /** Whether a newer self-update is offered as mandatory (updateType "1"). */
    public synchronized void setMandatoryUpdate(boolean mandatory) {
        self().put("mandatory", mandatory);
    }

    /** Whether the channel config offers the store (market.has_market). */
    public synchronized void setHasMarket(boolean hasMarket) {
        settings.put("hasMarket", hasMarket);
    }

    /** Registers a device as the app's registration would, without issuing a token; returns its user id. */
    public synchronized String registerDevice(String securityId) {
        return userFor(securityId);
    }

    /** The token currently valid for a user, or null. */
    public synchronized String tokenOf(String userId) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(userId)) return e.getKey();
        }
        return null;
    }

    /** Forgets every issued token: the next request that carries one gets code 10200 or HTTP 503. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8800,
                args.length > 1 ? new File(args[1]) : null);
        System.out.println("serving on " + server.url() + ", uploads kept in " + server.dataDir);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            String host = headers.getOrDefault("host", "127.0.0.1:" + port());
            synchronized (this) {
                calls.add(new Call(ex.getRequestMethod(), path, q, headers));
                dispatch(ex, path, q, body, headers.get("tk"), "http://" + host);
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            send(ex, 400, TEXT, utf8(String.valueOf(e)));  // a body that is not what the endpoint takes
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, TEXT, utf8(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void dispatch(HttpExchange ex, String path, Map<String, String> q, byte[] body, String tk, String base)
            throws IOException {
        String[] seg = path.substring(1).split("/");
        // A token issued here that is no longer valid: JSON replies say code 10200, the others answer HTTP 503 (both
        // make the app log in again). Requests without a token are served.
        boolean expired = tk != null && !tk.isEmpty() && !tokens.containsKey(tk);
        if (path.equals("/device/register")) {
            save(ex, path, q, body);
            json(ex, register(securityId(body)));
        } else if (path.equals("/auth/login")) {
            String securityId = securityId(body);
            json(ex, securityId.isEmpty() ? status(-1, "no securityId") : issueToken(userFor(securityId)));
        } else if (path.startsWith("/store/config/") && path.endsWith("/config-v2.json")) {
            json(ex, channelConfig(seg[2]));
        } else if (path.startsWith("/banner/") && path.endsWith("/banner.json")) {
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> app : apps) {
                if (Boolean.TRUE.equals(app.get("banner"))) banners.add(link(app, base, 480, 160));
            }
            json(ex, Json.obj("banner", banners));
        } else if (path.startsWith("/store/img/") && seg.length == 4) {
            image(ex, seg[2], seg[3]);
        } else if (path.equals("/store/apk/download")) {
            apkDownload(ex, q);
        } else if (path.startsWith("/upgrade/file/") && seg.length == 3 && upgradeFile(seg[2]) != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + seg[2] + "\"");
            send(ex, 200, "application/octet-stream", upgradeFile(seg[2]));
        } else if (expired && (path.startsWith("/store/") || path.equals("/config/role/default")
                || path.equals("/config/app/status2"))) {
            json(ex, status(10200, "token expired"));
        } else if (expired) {
            send(ex, 503, TEXT, utf8("token expired"));
        } else if (path.startsWith("/store/")) {
            Map<String, Object> reply = store(ex, path, q, body, base);
            if (reply == null) send(ex, 404, TEXT, utf8("no such page"));
            else json(ex, reply);
        } else if (path.equals("/upgrade/version")) {
            json(ex, version(q));
        } else if (path.equals("/config/role/default")) {
            Map<String, Object> app = app(q.get("pkg"));
            json(ex, ok("config", app != null && app.get("roles") != null ? app.get("roles") : new ArrayList<>()));
        } else if (path.equals("/config/app/status2")) {
            save(ex, path, q, body);
            json(ex, ok());
        } else if (path.equals("/purge/blacklist")) {
            // the app posts its purged apps' crash counts [{pkg, appcode, sov, count}]; those that crashed often
            // enough come back as blacklisted [{pkg, appcode}]
            List<Object> blacklisted = new ArrayList<>();
            for (Object o : (List<Object>) Json.parse(save(ex, path, q, body).text())) {
                Map<String, Object> e = (Map<String, Object>) o;
                if (num(e.get("count")) >= num(settings.get("blacklistCrashes"))) {
                    blacklisted.add(Json.obj("pkg", e.get("pkg"), "appcode", num(e.get("appcode"))));
                }
            }
            send(ex, 200, TEXT, utf8(Json.write(blacklisted)));
        } else if (path.equals("/collector/events")) {
            Json.parse(save(ex, path, q, body).text());  // a JSON array of event records
            send(ex, 200, TEXT, utf8("0"));
        } else if (path.equals("/collector/crash") || path.equals("/collector/feedback")
                || path.equals("/config/app/status")) {
            save(ex, path, q, body);
            send(ex, 200, TEXT, utf8("0"));
        } else {
            send(ex, 404, TEXT, utf8("no such page"));
        }
    }

    // ---- account ----

    private Map<String, Object> register(String securityId) {
        if (securityId.isEmpty()) return status(-1, "no securityId");
        if (devices.containsKey(securityId)) return status(10002, "device registered already");
        return issueToken(userFor(securityId));
    }

    private String securityId(byte[] body) {
        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) Json.parse(utf8(body))).get("deviceInfo");
        return info == null || info.get("securityId") == null ? "" : String.valueOf(info.get("securityId"));
    }

    /** The device's user id; a device seen for the first time (at registration or login) gets one. */
    private String userFor(String securityId) {
        return devices.computeIfAbsent(securityId, id -> "u" + (10001 + devices.size()));
    }

    private Map<String, Object> issueToken(String user) {
        tokens.values().remove(user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return ok("token", token, "userId", user);
    }

    // ---- channel config, self-update ----

    private Map<String, Object> channelConfig(String channel) {
        Map<String, Object> hosts = new LinkedHashMap<>();
        for (String cat : new String[]{"auth", "store", "device", "purge", "config", "collector", "upgrade"}) {
            hosts.put(cat, List.of(Json.obj("protocol", "http", "host", "127.0.0.1", "port", String.valueOf(port()))));
        }
        return Json.obj("version", "1", "id", channel,
                "utime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()),
                "type", "channel", "hosts", hosts, "market", Json.obj("has_market", settings.get("hasMarket")));
    }

    private Map<String, Object> version(Map<String, String> q) {
        byte[] apk = upgradeFile("app");
        int served = num(self().get("versionCode"));
        boolean newer = (q.get("appPkgName") == null || q.get("appPkgName").equals(self().get("package")))
                && served > num(q.get("appVersionCode"));
        return ok("app", Json.obj("status", newer ? 1 : 0, "appPkgName", self().get("package"),
                        "appVersionCode", served, "appVersionName", self().get("versionName"),
                        "message", self().get("message"), "fileId", "app", "fileMd5", md5(apk), "fileSize", apk.length,
                        "updateType", Boolean.TRUE.equals(self().get("mandatory")) ? "1" : "0"),
                "db", fileEntry("db", q.get("dbVersionCode")),
                "bldb", fileEntry("bldb", q.get("blackListDbCode")));
    }

    /** A db/bldb entry: offered (status 1) when the posted version is older than the served one. */
    private Map<String, Object> fileEntry(String id, String installed) {
        int served = num(((Map<String, Object>) settings.get(id)).get("version"));
        byte[] file = upgradeFile(id);
        return Json.obj("status", installed != null && served > num(installed) ? 1 : 0,
                "dbVersionCode", String.valueOf(served), "fileId", id, "fileMd5", md5(file), "fileSize", file.length);
    }

    /**
     * The update files: "app" the app's APK, "bldb" the blacklist database (a resource made from bldb.sql), "db" the
     * safety library package (files/update/libuusafe.zip on the device): a zip holding its version file.
     */
    private byte[] upgradeFile(String id) {
        if (id.equals("app")) return apks.get((String) self().get("apk"));
        if (id.equals("bldb")) return resource("/" + ((Map<String, Object>) settings.get("bldb")).get("file"));
        if (!id.equals("db")) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            ZipEntry entry = new ZipEntry("libuusafe.ver");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(utf8("1.0." + num(((Map<String, Object>) settings.get("db")).get("version"))));
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- store ----

    private Map<String, Object> store(HttpExchange ex, String path, Map<String, String> q, byte[] body, String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        String cat = q.get("cat");
        switch (path) {
            case "/store/categories": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> c : categories) {
                    if (c.get("parent").equals(cat)) data.add(categoryJson(c, base));
                }
                return withHosts(ok("data", data), base);
            }
            case "/store/category/apps":
            case "/store/boutique/apps":  // boutique: the recommended ones
                for (Map<String, Object> app : apps) {
                    if (inCategory(app, cat) && (path.startsWith("/store/category")
                            || Boolean.TRUE.equals(app.get("recommend")))) list.add(app);
                }
                break;
            case "/store/rank/apps":
                for (Map<String, Object> app : byDownloads()) {
                    if (inCategory(app, cat)) list.add(app);
                }
                break;
            case "/store/topic/apps":
                Map<String, Object> topic = find(topics, "topicNo", q.get("topic"));
                if (topic != null) list.addAll(topicApps(topic));
                break;
            case "/store/search": {  // in the app names and tags
                String kw = q.getOrDefault("kw", "").trim().toLowerCase(Locale.ROOT);
                for (Map<String, Object> app : byDownloads()) {
                    boolean match = ((String) app.get("name")).toLowerCase(Locale.ROOT).contains(kw);
                    for (Object tag : (List<Object>) app.get("tags")) {
                        match |= ((String) tag).toLowerCase(Locale.ROOT).contains(kw);
                    }
                    if (match && !kw.isEmpty()) list.add(app);
                }
                break;
            }
            case "/store/topics": {  // topics paged by tfrom/tlen, each with up to len apps (0: all)
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> t : page(related(q.get("c")), num(q.get("tfrom")), num(q.get("tlen")))) {
                    List<Object> topicApps = new ArrayList<>();
                    for (Map<String, Object> app : page(topicApps(t), 0, num(q.get("len")))) {
                        topicApps.add(appJson(app));
                    }
                    data.add(Json.obj("topic", Json.obj("uTime", millis(t.get("updated")),
                            "id", String.valueOf(101 + topics.indexOf(t)), "name", t.get("name"),
                            "topicNo", t.get("topicNo"), "category", t.get("category"),
                            "description", t.get("description"), "type", t.get("type")), "apps", topicApps));
                }
                return withHosts(ok("topicsApps", data), base);
            }
            case "/store/app/detail": {
                Map<String, Object> app = app(q.get("pkg"));
                if (app == null) return status(0, "no such app");
                app.put("hits", (long) num(app.get("hits")) + 1);
                return withHosts(ok("data", appJson(app)), base);
            }
            case "/store/tags/hot": {  // the tags of the category's apps, by their downloads
                Map<String, Long> score = new LinkedHashMap<>();
                for (Map<String, Object> app : apps) {
                    for (Object tag : inCategory(app, cat) ? (List<Object>) app.get("tags") : List.of()) {
                        score.merge((String) tag, (long) num(app.get("downloads")), Long::sum);
                    }
                }
                List<Object> tags = new ArrayList<>(score.keySet());
                tags.sort((a, b) -> Long.compare(score.get(b), score.get(a)));
                return ok("data", page(tags, 0, q.containsKey("count") ? num(q.get("count")) : 10));
            }
            case "/store/apps/updates": {  // posted {"apps":[{packageName, versionCode}]}; ac=1: installed-apps report
                if ("1".equals(q.get("ac"))) save(ex, path, q, body);
                List<Object> newer = new ArrayList<>();
                for (Object o : (List<Object>) ((Map<String, Object>) Json.parse(utf8(body))).get("apps")) {
                    Map<String, Object> app = app((String) ((Map<String, Object>) o).get("packageName"));
                    if (app != null && num(app.get("versionCode")) > num(((Map<String, Object>) o).get("versionCode"))) {
                        newer.add(appJson(app));
                    }
                }
                return withHosts(ok("apps", newer), base);
            }
            case "/store/download/feedback": {  // posted {"data":[{packageName, versionCode, count, dt}]}
                for (Object o : (List<Object>) ((Map<String, Object>) Json.parse(save(ex, path, q, body).text()))
                        .get("data")) {
                    Map<String, Object> app = app((String) ((Map<String, Object>) o).get("packageName"));
                    if (app != null) {
                        app.put("downloads", (long) num(app.get("downloads")) + num(((Map<String, Object>) o).get("count")));
                    }
                }
                return ok();
            }
            default:
                return null;
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> app : page(list, num(q.get("from")), q.containsKey("len") ? num(q.get("len")) : 20)) {
            items.add(appJson(app));
        }
        return withHosts(ok("data", Json.obj("apps", items, "page",
                Json.obj("from", num(q.get("from")), "length", items.size(), "total", list.size()))), base);
    }

    private Map<String, Object> appJson(Map<String, Object> app) {
        String pkg = (String) app.get("package");
        byte[] apk = apks.get((String) app.get("apk"));
        List<Object> shots = new ArrayList<>();
        List<Object> thumbs = new ArrayList<>();
        for (int i = 1; i <= num(app.get("screenshots")); i++) {
            shots.add(img(pkg, 320, 480, i));
            thumbs.add(img(pkg, 80, 120, i));
        }
        List<Object> permissionIds = new ArrayList<>();
        for (Object name : (List<Object>) app.get("permissions")) {
            permissionIds.add(permissionNames.indexOf(name));
        }
        int vc = num(app.get("versionCode"));
        return Json.obj("id", String.valueOf(1001 + apps.indexOf(app)), "appName", app.get("name"),
                "packageName", pkg, "versionCode", vc, "versionName", app.get("versionName"),
                "smallIcon", img(pkg, 48, 48, 0), "mediaIcon", img(pkg, 72, 72, 0), "largeIcon", img(pkg, 96, 96, 0),
                "cats", app.get("cats"), "screenshots", shots, "ssthumbnails", thumbs,
                "rawApkPath", "/store/apk/download?pkg=" + pkg + "&vc=" + vc, "rawApkSize", apk.length,
                "rawApkMD5", md5(apk), "description", app.get("description"), "simpleDesc", app.get("summary"),
                "hits", num(app.get("hits")), "downloadCount", num(app.get("downloads")), "score", num(app.get("score")),
                "rank", byDownloads().indexOf(app) + 1, "builderVersion", 0, "uTime", millis(app.get("updated")),
                "recommend", Boolean.TRUE.equals(app.get("recommend")) ? 1 : 0, "udv", 0,
                "upgradeLogs", app.get("changes"), "receiverExported", Boolean.TRUE.equals(app.get("receiverExported")),
                "permissions", permissionIds);
    }

    private Map<String, Object> categoryJson(Map<String, Object> cat, String base) {
        List<Object> subCats = new ArrayList<>();
        for (Map<String, Object> child : categories) {
            if (child.get("parent").equals(cat.get("catNo"))) subCats.add(categoryJson(child, base));
        }
        // its two most downloaded apps, as link entries in a JSON string
        List<Object> links = new ArrayList<>();
        for (Map<String, Object> app : byDownloads()) {
            if (inCategory(app, (String) cat.get("catNo")) && links.size() < 2) links.add(link(app, base, 72, 72));
        }
        return Json.obj("id", String.valueOf(categories.indexOf(cat) + 1), "catNo", cat.get("catNo"),
                "name", cat.get("name"), "description", base + img(cat.get("catNo"), 72, 72, 0),
                "ordering", categories.indexOf(cat), "parentNo", cat.get("parent"), "subCats", subCats,
                "data", links.size() < 2 ? "" : Json.write(links));
    }

    private static Map<String, Object> link(Map<String, Object> app, String base, int w, int h) {
        return Json.obj("type", "app", "title", app.get("name"), "img", base + img(app.get("package"), w, h, 0),
                "link", app.get("package"));
    }

    /** Whether the app sits in the category or below it; no category takes every app. */
    private boolean inCategory(Map<String, Object> app, String cat) {
        if (cat == null || cat.isEmpty()) return true;
        for (Object c : (List<Object>) app.get("cats")) {
            if (descends((String) c, cat)) return true;
        }
        return false;
    }

    private boolean descends(String catNo, String ancestor) {
        for (String c = catNo; c != null && !c.isEmpty(); ) {
            if (c.equals(ancestor)) return true;
            Map<String, Object> cat = find(categories, "catNo", c);
            c = cat == null ? null : (String) cat.get("parent");
        }
        return false;
    }

    /** The topics shown on a category's page: those of the category, of its parents or of its children. */
    private List<Map<String, Object>> related(String c) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> topic : topics) {
            String tc = (String) topic.get("category");
            if (c == null || c.isEmpty() || descends(tc, c) || descends(c, tc)) result.add(topic);
        }
        return result;
    }

    private List<Map<String, Object>> topicApps(Map<String, Object> topic) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object pkg : (List<Object>) topic.get("apps")) {
            result.add(app((String) pkg));
        }
        return result;
    }

    private List<Map<String, Object>> byDownloads() {
        List<Map<String, Object>> sorted = new ArrayList<>(apps);
        sorted.sort((a, b) -> Integer.compare(num(b.get("downloads")), num(a.get("downloads"))));
        return sorted;
    }

    /** from/len paging; a len of 0 or less takes the rest. */
    private static <T> List<T> page(List<T> list, int from, int len) {
        int start = Math.max(0, Math.min(from, list.size()));
        return list.subList(start, len <= 0 ? list.size() : Math.min(list.size(), start + len));
    }

    /** The APK of pkg at version vc, whole or from a "Range: bytes=N-[M]" (206 with Content-Range). */
    private void apkDownload(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, Object> app = app(q.get("pkg"));
        if (app == null || (q.containsKey("vc") && num(q.get("vc")) != num(app.get("versionCode")))) {
            send(ex, 404, TEXT, utf8("no such apk"));
            return;
        }
        byte[] apk = apks.get((String) app.get("apk"));
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + app.get("package") + ".apk\"");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(ex.getRequestHeaders().getFirst("Range") + "");
        if (!range.matches()) {
            send(ex, 200, APK, apk);
            return;
        }
        int start = num(range.group(1));
        int end = range.group(2).isEmpty() ? apk.length - 1 : Math.min(num(range.group(2)), apk.length - 1);
        if (start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            send(ex, 416, TEXT, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + apk.length);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(apk, start, part, 0, part.length);
        send(ex, 206, APK, part);
    }

    /** /store/img/<package or catNo>/<w>x<h>[-n].png: a plain PNG of that size in the app's (or category's) colour. */
    private void image(HttpExchange ex, String key, String name) throws IOException {
        Map<String, Object> owner = app(key) != null ? app(key) : find(categories, "catNo", key);
        Matcher m = Pattern.compile("(\\d{1,4})x(\\d{1,4})(-\\d+)?\\.png").matcher(name);
        if (owner == null || !m.matches() || num(m.group(1)) * num(m.group(2)) == 0) {
            send(ex, 404, TEXT, utf8("no such image"));
            return;
        }
        send(ex, 200, "image/png", png(num(m.group(1)), num(m.group(2)),
                Integer.parseInt(((String) owner.get("color")).substring(1), 16)));
    }

    private static String img(Object key, int w, int h, int n) {
        return "/store/img/" + key + "/" + w + "x" + h + (n > 0 ? "-" + n : "") + ".png";
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        byte[] row = new byte[1 + 3 * w];  // filter byte 0, then RGB
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        for (int y = 0; y < h; y++) {
            z.write(row);
        }
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(int32(w));
        header.write(int32(h));
        header.write(new byte[]{8, 2, 0, 0, 0});  // 8 bits per sample, RGB
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(int32(data.length));
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.write(int32(crc.getValue()));
    }

    private static byte[] int32(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    // ---- uploads ----

    /** Keeps an upload in memory and on disk (dataDir/<path>/<n>.body, and each multipart file as <n>-<name>). */
    private Upload save(HttpExchange ex, String path, Map<String, String> q, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Upload upload = new Upload(path, q, type, body);
        uploads.add(upload);
        File dir = new File(dataDir, path.substring(1).replace('/', '_'));
        dir.mkdirs();
        try {
            upload.file = new File(dir, uploads.size() + ".body");
            Files.write(upload.file.toPath(), body);
            Matcher boundary = Pattern.compile("multipart/form-data;\\s*boundary=(.+)").matcher(type + "");
            if (boundary.matches()) {
                // each part: --boundary CRLF headers CRLF CRLF content CRLF
                String all = new String(body, StandardCharsets.ISO_8859_1);
                String delimiter = "--" + boundary.group(1).trim();
                for (String part : all.split(Pattern.quote(delimiter))) {
                    int head = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                    if (head < 0 || !part.endsWith("\r\n") || !name.find() || name.start() > head) continue;
                    upload.parts.put(name.group(1),
                            part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    if (name.group(3) != null) {
                        upload.fileNames.put(name.group(1), name.group(3));
                        Files.write(new File(dir, uploads.size() + "-" + new File(name.group(3)).getName()).toPath(),
                                upload.parts.get(name.group(1)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return upload;
    }

    // ---- helpers ----

    private Map<String, Object> self() {
        return (Map<String, Object>) settings.get("selfUpdate");
    }

    private Map<String, Object> app(String pkg) {
        return find(apps, "package", pkg);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> entry : list) {
            if (entry.get(key).equals(value)) return entry;
        }
        return null;
    }

    private static Map<String, Object> status(int code, String msg) {
        return Json.obj("status", Json.obj("code", code, "msg", msg));
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> reply = status(1, "ok");
        reply.putAll(Json.obj(keysAndValues));
        return reply;
    }

    /** hosts.base: the prefix the app puts before the relative icon, screenshot and APK paths. */
    private static Map<String, Object> withHosts(Map<String, Object> reply, String base) {
        reply.put("hosts", Json.obj("base", List.of(base)));
        return reply;
    }

    private static int num(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long millis(Object date) {
        return LocalDate.parse((String) date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing on the class path: " + name
                        + " (the APKs are made by aapt when the module builds)");
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange ex, Map<String, Object> reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", utf8(Json.write(reply)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
