// Replacement of the app's server (cannot be had here): answers the app's calls below /ll/app/ and
// /interest/app/ from the data in stubs/server/data.json, and serves stubs/server/files/ for every
// other path (web pages, images, question files, update package). It is reached as the JVM HTTP proxy,
// so it answers for every host the code names (203.0.113.x:8080 and the others).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** Folder of data.json and files/, found from the working directory (the Maven basedir). */
    public static final File DIR = new File(System.getProperty("user.dir"), "stubs/server");
    /** userType of a user who is not VIP (MyFragment shows the buy button for it); VIP users have "2". */
    static final String NOT_VIP = "1", VIP = "2";

    /** The server's data as loaded from data.json; tests may read or change it (lock on the server). */
    public final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(JsonObject data, HttpServer http) {
        this.data = data;
        this.http = http;
    }

    private static JsonObject load() throws IOException {
        String json = new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, JsonObject.class);
    }

    /** Loads data.json and starts on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubServer server = new StubServer(load(), http);
        http.createContext("/", server::handle);
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    /** Starts it and points the JVM's HTTP proxy setting at it. */
    public static StubServer startAsProxy() throws IOException {
        StubServer server = start();
        server.useAsProxy();
        return server;
    }

    /** Goes back to the data of data.json and forgets every token. */
    public synchronized void reset() throws IOException {
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : load().entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        tokens.clear();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Sets http.proxyHost / http.proxyPort to this server, so the app's fixed URLs reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        // https too, so that no https request (an outside image, the analytics SDK) leaves the machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The stored user with this phone (password and collections included), or null. */
    public synchronized JsonObject user(String phone) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (phone.equals(str(e.getAsJsonObject(), "phonenumber"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Issues a token for the user with this phone, as a login does. */
    public synchronized String token(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user(phone));
        return token;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            if (path.startsWith("/ll/app/") || path.startsWith("/interest/app/")) {
                JsonObject answer;
                synchronized (this) {
                    answer = call(path.substring(path.indexOf("/app/") + 5), p);
                }
                if (answer == null) {
                    send(ex, 404, "application/json;charset=utf-8", fail("接口不存在").toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                File f = new File(DIR, "files" + URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
                if (!f.getCanonicalPath().startsWith(new File(DIR, "files").getCanonicalPath()) || !f.isFile()) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One app call, answered from the data; null for a path the server does not know. */
    private JsonObject call(String name, Map<String, String> p) {
        JsonObject user = tokens.get(p.get("token"));
        switch (name) {
            case "AppUserC/login": {
                if (empty(p.get("phone"))) return fail("手机号不能为空");
                if (empty(p.get("password"))) return fail("密码不能为空");
                JsonObject u = user(p.get("phone"));
                if (u == null || !p.get("password").equals(str(u, "password"))) return fail("手机号或密码错误");
                return ok(userData(u, token(p.get("phone"))));
            }
            case "AppUserC/getUserInfo":
                return user == null ? fail("请先登录") : ok(userData(user, p.get("token")));
            case "AppUserC/updateUserInfo": {
                if (user == null) return fail("请先登录");
                String[][] fields = {{"username", "userName"}, {"sex", "sex"}, {"birthday", "birthday"},
                        {"occupation", "occupation"}, {"hobby", "hobby"}};
                for (String[] f : fields) {
                    if (p.containsKey(f[0])) user.addProperty(f[1], p.get(f[0]));
                }
                return ok(userData(user, p.get("token")));
            }
            case "AppUserC/updatePassword":
                if (user == null) return fail("请先登录");
                if (empty(p.get("password"))) return fail("新密码不能为空");
                if (!str(user, "password").equals(p.get("odlPassword"))) return fail("原密码错误");
                user.addProperty("password", p.get("password"));
                return ok(userData(user, p.get("token")));
            case "AppUserC/cancelUnso":
                if (user == null) return fail("请先登录");
                data.getAsJsonArray("users").remove(user);
                tokens.values().removeIf(u -> u == user);
                return ok(null);
            case "TAppAdInfoC/updateUserQy":
                if (user == null) return fail("请先登录");
                user.addProperty("userType", VIP);
                return ok(userData(user, p.get("token")));
            case "TAppAdInfoC/list":
                if (empty(p.get("channel"))) return fail("渠道不能为空");
                for (JsonElement e : data.getAsJsonArray("adInfo")) {
                    if (p.get("channel").equals(str(e.getAsJsonObject(), "channel"))) return ok(e);
                }
                return fail("没有该渠道的配置");
            case "TAppVersionC/list": {
                // newest first: the app takes the first entry as the latest version
                List<JsonElement> list = new ArrayList<>();
                data.getAsJsonArray("versions").forEach(list::add);
                list.sort((a, b) -> compareVersions(str(b.getAsJsonObject(), "vesrionNum"), str(a.getAsJsonObject(), "vesrionNum")));
                JsonArray sorted = new JsonArray();
                list.forEach(sorted::add);
                return ok(sorted);
            }
            case "explainInfoC/list":
                return empty(p.get("type")) ? fail("type不能为空") : ok(where("explains", "type", p.get("type")));
            case "SearchHotWordC/list":
                return empty(p.get("type")) ? fail("type不能为空") : ok(where("hotWords", "type", p.get("type")));
            case "ImgBannerC/list":
                return ok(data.get("banners"));
            case "TalkChannelC/listTalkChannel":
                return ok(page(data.getAsJsonArray("channels"), p));
            case "TalkSubChannelMsgC/list":
                if (empty(p.get("idTalkSubChannel"))) return fail("idTalkSubChannel不能为空");
                return ok(page(locked(where("messages", "idTalkSubChannel", p.get("idTalkSubChannel")), user), p));
            case "TalkSubChannelMsgC/listTalkSubChannelMsgForSercah": {
                if (empty(p.get("content"))) return fail("搜索内容不能为空");
                JsonArray found = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("messages")) {
                    if (str(e.getAsJsonObject(), "content").contains(p.get("content").trim())) found.add(e);
                }
                return ok(page(locked(found, user), p));
            }
            case "CommonServeInfoC/list":
                return ok(data.get("serveInfo"));
            case "TestLoveC/list":
                return ok(page(data.getAsJsonArray("tests"), p));
            case "TestLoveC/getDetailById":
                return byId("tests", "testLoveId", p);
            case "TInterestTestRecordC/add":
                if (user == null || empty(p.get("testLoveId"))) return fail("token和testLoveId不能为空");
                JsonObject record = new JsonObject();
                record.addProperty("phonenumber", str(user, "phonenumber"));
                record.addProperty("testLoveId", p.get("testLoveId"));
                data.getAsJsonArray("testRecords").add(record);
                return ok(null);
            case "TEmojiInfoC/list":
                return ok(page(data.getAsJsonArray("emojiPacks"), p));
            case "TEmojiInfoDetailC/detail":
                return empty(p.get("emojiInfoId")) ? fail("emojiInfoId不能为空") : ok(where("emojis", "emojiInfoId", p.get("emojiInfoId")));
            case "TEarthyHoneyWordC/list":
                return ok(page(data.getAsJsonArray("earthyWords"), p));
            case "ArticleCategoryC/list":
                return ok(data.get("articleCategories"));
            case "ArticleContentC/list":
                if (empty(p.get("articleCategoryId"))) return fail("articleCategoryId不能为空");
                return ok(page(where("articles", "articleCategoryId", p.get("articleCategoryId")), p));
            case "ArticleContentC/selectArticleContentById":
                return byId("articles", "articleContentId", p);
            case "ArticleCollectC/isCollect":
            case "ArticleCollectC/collect":
            case "ArticleCollectC/uncollect": {
                if (user == null) return fail("请先登录");
                String id = p.get("articleContentId");
                if (empty(id) || byId("articles", "articleContentId", p).get("data").isJsonNull()) return fail("文章不存在");
                if (!user.has("collects")) user.add("collects", new JsonArray());
                JsonArray collects = user.getAsJsonArray("collects");
                JsonElement key = new JsonPrimitive(id);
                if (name.endsWith("/isCollect")) return ok(new JsonPrimitive(collects.contains(key) ? "1" : "0"));
                if (name.endsWith("/collect") && !collects.contains(key)) collects.add(key);
                if (name.endsWith("/uncollect")) collects.remove(key);
                return ok(null);
            }
            case "ArticleCollectC/myList": {
                if (user == null) return fail("请先登录");
                JsonArray mine = new JsonArray();
                if (user.has("collects")) {
                    for (JsonElement id : user.getAsJsonArray("collects")) mine.addAll(where("articles", "articleContentId", id.getAsString()));
                }
                return ok(mine);
            }
            default:
                return null;
        }
    }

    /** The user as the app's UserInfo.Data reads it: stored fields without password and collections, plus the token. */
    private static JsonObject userData(JsonObject u, String token) {
        JsonObject d = u.deepCopy();
        d.remove("password");
        d.remove("collects");
        d.addProperty("token", token);
        return d;
    }

    /** Messages locked to VIP users ("vip": "1") lose their content for a user who is not VIP. */
    private static JsonArray locked(JsonArray messages, JsonObject user) {
        boolean isVip = user != null && VIP.equals(str(user, "userType"));
        JsonArray out = new JsonArray();
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if ("1".equals(str(m, "vip")) && !isVip) m.remove("content");
            out.add(m);
        }
        return out;
    }

    /** The page pageNum (from 1) of pageSize rows, and the total; all rows when pageSize is absent. */
    private static JsonObject page(JsonArray all, Map<String, String> p) {
        int size = empty(p.get("pageSize")) ? all.size() : Integer.parseInt(p.get("pageSize"));
        int num = empty(p.get("pageNum")) ? 1 : Integer.parseInt(p.get("pageNum"));
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < all.size() && i < num * size; i++) rows.add(all.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.addProperty("pageNum", num);
        d.addProperty("pageSize", size);
        d.add("rows", rows);
        return d;
    }

    private JsonArray where(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) out.add(e);
        }
        return out;
    }

    private JsonObject byId(String list, String field, Map<String, String> p) {
        if (empty(p.get(field))) return fail(field + "不能为空");
        JsonArray found = where(list, field, p.get(field));
        return found.size() == 0 ? fail("数据不存在") : ok(found.get(0));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("message", "成功");
        o.add("data", d);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("message", message);
        o.add("data", null);
        return o;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String type(String name) {
        if (name.endsWith(".html")) return "text/html;charset=utf-8";
        if (name.endsWith(".json")) return "application/json;charset=utf-8";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "image/png";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
