/*
 * Stand-in for the site and its JSON interface (hosts api.example, www.example and test.example),
 * which cannot be reached here. It keeps real state, seeded from stubs/site.json: users and their
 * figures, comments, replies and share posts with likes, stores with their position, counters and
 * photo history, and uploaded photos, which it serves back. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort pointed at it, so requests arrive with the absolute URL and are
 * dispatched on host and path.
 */
package site;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SiteServer {

    private static final String INTERFACE = "/index.php/Home/Interface/";
    private static final String STORE = "/index.php/Home/Store/";
    private static final String[] PERIODS = {"", "昨日", "本月", "本年"};

    private final HttpServer server;
    private final JsonArray users;
    private final JsonArray entries;
    private final JsonArray stores;
    private final Set<String> likes = new HashSet<>();
    private final Path uploads;
    private int nextId = 1000;

    /** Starts on a free port of 127.0.0.1 with the state in the given data file. */
    public SiteServer(Path data) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        entries = seed.getAsJsonArray("entries");
        stores = seed.getAsJsonArray("stores");
        uploads = Files.createTempDirectory("site-uploads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Points the JVM's HTTP proxy at this server, so the app's hosts reach it. */
    public SiteServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        try {
            if ("test.example".equals(uri.getHost()) && path.startsWith("/uploads/")) {
                Path file = uploads.resolve(Paths.get(path).getFileName().toString());
                boolean found = Files.exists(file);
                send(exchange, found ? 200 : 404, "image/jpeg", found ? Files.readAllBytes(file) : new byte[0]);
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = type.startsWith("multipart/") ? multipart(body, type) : form(new String(body, StandardCharsets.UTF_8));
            if (uri.getRawQuery() != null) {
                form.putAll(form(uri.getRawQuery()));
            }
            Object reply = dispatch(path, form);
            if (reply == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else if (reply instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(String path, Map<String, String> p) throws IOException {
        switch (path) {
            case "/index.php/Home/Index/index.html":
                return login(p.get("name"), p.get("pwd"));
            case "/index.php/Home/Index/home.html":
                return home(p.get("uid"));
            case INTERFACE + "index.html":
                return record(p.get("id"));
            case INTERFACE + "discuss.html":
                return discuss(p.get("uid"), p.get("tuid"), p.get("pid"), p.get("content"));
            case INTERFACE + "up.html":
                return up(p.get("uid"), p.get("tid"), p.get("type"));
            case INTERFACE + "share.html":
                return share(p.get("uid"), p.get("tag"), p.get("price"), p.get("content"));
            case INTERFACE + "circle.html":
                return circle();
            case STORE + "index.html":
                return store(p.get("id"));
            case STORE + "location.html":
                return locate(p.get("id"), p.get("latitude"), p.get("longitude"), p.get("address"));
            case STORE + "upload.html":
                return upload(p.get("formFile"));
            case STORE + "visit.html":
                return visit(p.get("projectid"), p.get("xc_content"), p.get("xc_url"), p.get("location"));
            case STORE + "history.html":
                return history(p.get("id"), p.get("type"));
            default:
                return null;
        }
    }

    private JsonObject login(String name, String pwd) {
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("name").getAsString().equals(name) && user.get("pwd").getAsString().equals(pwd)) {
                JsonObject reply = result("success");
                reply.addProperty("id", str(user, "id"));
                reply.addProperty("name", str(user, "xingming"));
                return reply;
            }
        }
        JsonObject reply = result("error");
        reply.addProperty("msg", "账号或密码错误");
        return reply;
    }

    /** The home page: a button per person, the share circle, each store and a photo upload. */
    private String home(String uid) {
        StringBuilder html = new StringBuilder("<html><head><meta charset='utf-8'><script>"
                + "function uploadFinish(urls){document.getElementById('photos').textContent=urls;}"
                + "</script></head><body>");
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            JsonObject arg = new JsonObject();
            arg.addProperty("url", "http://api.example" + INTERFACE + "index.html");
            arg.addProperty("id", str(user, "id"));
            arg.addProperty("uid", uid);
            arg.addProperty("identity", str(user, "identity"));
            button(html, "android.showMsg(this.value)", arg.toString(), str(user, "xingming"));
        }
        JsonObject circle = new JsonObject();
        circle.addProperty("url", "http://api.example" + INTERFACE + "circle.html");
        circle.addProperty("uid", uid);
        button(html, "android.shareCircle(this.value)", circle.toString(), "分享圈");
        for (JsonElement e : stores) {
            button(html, "android.camera(" + str(e.getAsJsonObject(), "id") + ")", "", str(e.getAsJsonObject(), "store_name"));
        }
        button(html, "android.takePhoto('web')", "", "拍照上传");
        return html.append("<p id='photos'></p></body></html>").toString();
    }

    private static void button(StringBuilder html, String onclick, String value, String label) {
        html.append("<p><button onclick=\"").append(onclick).append("\" value='").append(value)
                .append("'>").append(label).append("</button></p>");
    }

    /** A person's record with the likes it has and the comments on it, each with its replies. */
    private JsonObject record(String id) {
        JsonObject user = find(users, id);
        if (user == null) {
            return null;
        }
        JsonObject record = user.deepCopy();
        record.remove("pwd");
        record.addProperty("up", String.valueOf(likes("0", id)));
        JsonArray discuss = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (str(entry, "kind").equals("comment") && str(entry, "pid").equals("0") && str(entry, "tuid").equals(id)) {
                discuss.add(evaluate(entry, "0"));
            }
        }
        record.add("discuss", discuss);
        return record;
    }

    private JsonObject discuss(String uid, String tuid, String pid, String content) {
        if (find(users, uid) == null || find(users, tuid) == null || content == null || content.trim().isEmpty()
                || (!"0".equals(pid) && find(entries, pid) == null)) {
            return result("error");
        }
        add("comment", uid, tuid, pid, null, content);
        return result("success");
    }

    /** Type 0 likes a person, type 1 a post; each user likes each target once. */
    private JsonObject up(String uid, String tid, String type) {
        boolean known = "0".equals(type) ? find(users, tid) != null : "1".equals(type) && find(entries, tid) != null;
        if (find(users, uid) == null || !known || !likes.add(type + "/" + tid + "/" + uid)) {
            return result("error");
        }
        return result("success");
    }

    private JsonObject share(String uid, String tag, String price, String content) {
        if (find(users, uid) == null || !tag.matches("[123]")) {
            return result("error");
        }
        add("share", uid, uid, "0", "分享了" + PERIODS[Integer.parseInt(tag)] + "的销售总额：" + price, content);
        return result("success");
    }

    /** The share circle: every share post, newest first, with its replies. */
    private JsonObject circle() {
        JsonArray discuss = new JsonArray();
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            if (str(entry, "kind").equals("share")) {
                discuss.add(evaluate(entry, "1"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("discuss", discuss);
        return reply;
    }

    private JsonObject store(String id) {
        JsonObject store = find(stores, id);
        if (store == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"store_name", "latitude", "longitude"}) {
            reply.addProperty(key, str(store, key));
        }
        JsonArray info = new JsonArray();
        JsonArray counts = store.getAsJsonArray("counts");
        for (int i = 0; i < counts.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("count", counts.get(i).getAsString());
            row.addProperty("hasPhoto", history(id, String.valueOf(i)).getAsJsonArray("msg").size() > 0 ? "1" : "0");
            info.add(row);
        }
        reply.add("storeInfo", info);
        return reply;
    }

    private JsonObject locate(String id, String latitude, String longitude, String address) {
        JsonObject store = find(stores, id);
        if (store == null) {
            return null;
        }
        store.addProperty("latitude", latitude);
        store.addProperty("longitude", longitude);
        store.addProperty("address", address);
        return state(1);
    }

    /** Stores a photo sent as a base64 data URL and answers with its path on test.example. */
    private JsonObject upload(String formFile) throws IOException {
        String data = formFile.substring(formFile.indexOf("base64,") + "base64,".length());
        String name = (nextId++) + ".jpg";
        Files.write(uploads.resolve(name), Base64.getMimeDecoder().decode(data));
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "/uploads/" + name);
        return reply;
    }

    /** A visit: the eight counters, "|"-joined, and the eight photo slots ("0" for none). */
    private JsonObject visit(String id, String time, String counts, String slots) {
        JsonObject store = find(stores, id);
        if (store == null) {
            return null;
        }
        String[] count = counts.split("\\|");
        String[] slot = slots.split("\\|");
        JsonArray stored = store.getAsJsonArray("counts");
        if (count.length != stored.size() || slot.length != stored.size()) {
            return null;
        }
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
        for (int i = 0; i < count.length; i++) {
            stored.set(i, new JsonPrimitive(count[i]));
            if (!slot[i].equals("0")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", String.valueOf(i));
                entry.addProperty("time", when);
                entry.addProperty("pic", slot[i]);
                store.getAsJsonArray("history").add(entry);
            }
        }
        return state(1);
    }

    /** One category's photo history, newest first. */
    private JsonObject history(String id, String type) {
        JsonObject store = find(stores, id);
        if (store == null) {
            return null;
        }
        JsonArray msg = new JsonArray();
        JsonArray history = store.getAsJsonArray("history");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject entry = history.get(i).getAsJsonObject();
            if (str(entry, "type").equals(type)) {
                msg.add(entry);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("msg", msg);
        return reply;
    }

    private void add(String kind, String uid, String tuid, String pid, String title, String content) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(nextId++));
        entry.addProperty("kind", kind);
        entry.addProperty("uid", uid);
        entry.addProperty("tuid", tuid);
        entry.addProperty("pid", pid);
        entry.addProperty("title", title);
        entry.addProperty("content", content);
        entry.addProperty("inputtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        entries.add(entry);
    }

    /** A comment or post as the app reads it, with likes of the given type and its replies. */
    private JsonObject evaluate(JsonObject entry, String likeType) {
        String id = str(entry, "id");
        JsonObject e = entry.deepCopy();
        e.addProperty("uname", str(find(users, str(entry, "uid")), "xingming"));
        e.addProperty("tname", str(find(users, str(entry, "tuid")), "xingming"));
        e.addProperty("pic", str(find(users, str(entry, "uid")), "pic"));
        e.addProperty("up", String.valueOf(likes(likeType, id)));
        JsonArray replay = new JsonArray();
        for (JsonElement r : entries) {
            JsonObject reply = r.getAsJsonObject();
            if (str(reply, "pid").equals(id)) {
                JsonObject item = new JsonObject();
                item.addProperty("uid", str(reply, "uid"));
                item.addProperty("pid", id);
                item.addProperty("uname", str(find(users, str(reply, "uid")), "xingming"));
                item.addProperty("tname", str(find(users, str(reply, "tuid")), "xingming"));
                item.addProperty("content", str(reply, "content"));
                replay.add(item);
            }
        }
        e.add("replay", replay);
        return e;
    }

    private int likes(String type, String tid) {
        int n = 0;
        for (String like : likes) {
            if (like.startsWith(type + "/" + tid + "/")) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject result(String type) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        return reply;
    }

    private static JsonObject state(int state) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        return reply;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, String> multipart(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String> form = new HashMap<>();
        for (String part : new String(body, StandardCharsets.UTF_8).split(boundary)) {
            int name = part.indexOf("name=\"");
            int split = part.indexOf("\r\n\r\n");
            if (name >= 0 && split > name) {
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(split + 4);
                form.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
