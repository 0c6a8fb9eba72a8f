/*
 * Stand-in replacement for the app's backend (the real one cannot be had): a small working HTTP
 * server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that serves every endpoint the app calls,
 * from in-memory data. Started in-process by tests (start/stop/baseUrl) or on its own (main).
 * Wire format: {"code","msg","data"}; params from the query string and/or a form body; encrypted
 * requests carry keyId + params (DES3Coder of the app); /fdym/auth/** needs a valid token
 * ("100" missing, "101" unknown).
 */
package com.cyvetor.android.stubserver;

import com.cyvetor.android.utils.code.DES3Coder;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    interface Handler {
        Object handle(Req r) throws Fail;
    }

    /** A failure answered as {"code": code, "msg": message}. */
    static final class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** HTML answer of an H5 page. */
    static final class Html {
        final String text;

        Html(String title, String body) {
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        }
    }

    static final class Req {
        final Map<String, String> p;
        final String method;
        Store.User user;
        String token, code = "0", msg = "操作成功";

        Req(Map<String, String> p, String method) {
            this.p = p;
            this.method = method;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) throws Fail {
            String v = s(k);
            if (v.isEmpty()) {
                throw new Fail("1", "缺少参数" + k);
            }
            return v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        BigDecimal amount(String k) throws Fail {
            try {
                return new BigDecimal(need(k));
            } catch (NumberFormatException e) {
                throw new Fail("1", k + "格式不正确");
            }
        }
    }

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> pages = new HashSet<>();
    private final int port;
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    public StubServer(int port) {
        this.port = port;
        AccountApi.register(this);
        RoomApi.register(this);
        ContractApi.register(this);
    }

    void route(String path, Handler h) {
        routes.put(norm(path), h);
    }

    void page(String path, Handler h) {
        route(path, h);
        pages.add(norm(path));
    }

    public synchronized StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** e.g. "http://127.0.0.1:PORT" (no trailing slash), the value for server.api.url. */
    public String baseUrl() {
        return base;
    }

    // ---- Java controls for tests -------------------------------------------------------------

    /** The last SMS code sent to phone (any source), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** The code drawn on the last picture captcha the user with this phone fetched, or null. */
    public String lastCaptcha(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            return u == null ? null : store.captchas.get(u.id);
        }
    }

    /** Sets the wallet balance (creates the owner account if the phone never logged in). */
    public void setBalance(String phone, String amount) {
        synchronized (store) {
            user(phone).balance = new BigDecimal(amount);
        }
    }

    public String balance(String phone) {
        synchronized (store) {
            return Store.money(user(phone).balance);
        }
    }

    public void setAd(String imageUrl, String detailUrl, int seconds) {
        synchronized (store) {
            store.adUrl = imageUrl;
            store.adDetailUrl = detailUrl;
            store.adSeconds = String.valueOf(seconds);
        }
    }

    public void setBanner(List<String> imageUrls) {
        synchronized (store) {
            store.banner.clear();
            store.banner.addAll(imageUrls);
        }
    }

    public void setVersionCode(String versionCode) {
        synchronized (store) {
            store.versionCode = versionCode;
        }
    }

    /** New-user guide step ("1", "2", "4", "5"; "6" = finished). */
    public void setGuideStep(String phone, String step) {
        synchronized (store) {
            user(phone).guide = step;
        }
    }

    /**
     * Links managerPhone (role "M") to ownerPhone, already accepted, for the given rooms (all of the
     * owner's rooms when none are given). Returns the manager's user id.
     */
    public String createManager(String ownerPhone, String managerPhone, String username, String... roomIds) {
        synchronized (store) {
            Store.User owner = user(ownerPhone);
            Store.User m = store.userByPhone(managerPhone);
            if (m == null) {
                m = store.newUser(managerPhone, "M");
            }
            m.role = "M";
            Store.Link l = store.link(owner.id, m.id);
            if (l == null) {
                l = new Store.Link();
                l.id = store.id();
                l.ownerId = owner.id;
                l.managerId = m.id;
                l.payment = "0";
                store.links.add(l);
            }
            l.username = username;
            l.phone = managerPhone;
            l.confirmFlag = "1";
            if (roomIds.length == 0) {
                for (Store.Room r : store.rooms.values()) {
                    if (store.buildings.get(r.buildingId).ownerId.equals(owner.id)) {
                        l.roomIds.add(r.id);
                    }
                }
            } else {
                l.roomIds.addAll(java.util.Arrays.asList(roomIds));
            }
            return m.id;
        }
    }

    /** A renter who bound the room through the share link (WeChat: openId; Alipay: aliId). */
    public void addRoomBinding(String roomId, String nickname, String openId, String aliId) {
        synchronized (store) {
            Map<String, String> b = new HashMap<>();
            b.put("nickname", nickname);
            b.put("openId", openId == null ? "" : openId);
            b.put("aliId", aliId == null ? "" : aliId);
            b.put("createdDate", Store.fmt(Store.today()));
            store.rooms.get(roomId).bindings.add(b);
        }
    }

    private Store.User user(String phone) {
        Store.User u = store.userByPhone(phone);
        return u != null ? u : store.newUser(phone, "O");
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(s.baseUrl());
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    static String norm(String p) {
        p = (p == null ? "" : p).replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** The package the app's update downloads: a small archive standing in for a newer build. */
    private static byte[] updatePackage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("update package of the replacement server".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] envelope(String code, String msg, Object data) {
        JsonObject j = o("code", code, "msg", msg);
        if (data != null) {
            j.add("data", (JsonElement) data);
        }
        return new GsonBuilder().disableHtmlEscaping().create().toJson(j).getBytes(StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI();
            // a doubled leading slash makes the request target parse as "//authority/path"
            String path = norm(uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() + uri.getPath() : uri.getPath());
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                fileIo(ex, method, path.substring(7), body);
                return;
            }
            if (path.startsWith("/pkg/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", updatePackage());
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ct == null || ct.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String json = "application/json;charset=UTF-8", html = "text/html;charset=UTF-8";
            Handler h = routes.get(path);
            boolean isPage = pages.contains(path);
            if (h == null) {
                send(ex, 404, json, envelope("404", "接口不存在: " + path, null));
                return;
            }
            Object out;
            Req r = new Req(p, method);
            synchronized (store) {
                try {
                    if (p.containsKey("params") && p.containsKey("keyId")) {
                        decrypt(p);
                    }
                    r.token = p.get("token");
                    String uid = r.token == null ? null : store.tokens.get(r.token);
                    r.user = uid == null ? null : store.users.get(uid);
                    store.refreshContracts();
                    if (path.startsWith("/fdym/auth/") || (isPage && path.contains("/auth/"))) {
                        if (r.token == null || r.token.isEmpty()) {
                            throw new Fail("100", "登录已过期，请重新登录");
                        }
                        if (r.user == null) {
                            throw new Fail("101", "登录信息无效，请重新登录");
                        }
                    }
                    out = h.handle(r);
                } catch (Fail f) {
                    out = isPage ? new Html("错误 " + f.code, "<p>" + esc(f.getMessage()) + "</p>") : f;
                }
            }
            if (out instanceof Html) {
                send(ex, 200, html, ((Html) out).text.getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) out);
            } else if (out instanceof Fail) {
                send(ex, 200, json, envelope(((Fail) out).code, ((Fail) out).getMessage(), null));
            } else {
                send(ex, 200, json, envelope(r.code, r.msg, out));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", envelope("99999", "服务器错误: " + e, null));
        }
    }

    /** keyId (clear) + params = DES3Coder.encrypt(JSON object of all params, keyId). */
    private static void decrypt(Map<String, String> p) throws Fail {
        JsonObject j;
        try {
            j = new JsonParser().parse(DES3Coder.decrypt(p.get("params"), p.get("keyId"))).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("99999", "参数解密失败");
        }
        p.remove("params");
        p.remove("keyId");
        for (Map.Entry<String, JsonElement> e : j.entrySet()) {
            JsonElement v = e.getValue();
            p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** Upload target of putfile: PUT stores the bytes (answers Content-MD5), GET serves them, DELETE drops them. */
    private void fileIo(HttpExchange ex, String method, String id, byte[] body) throws IOException {
        Store.FileRec f;
        byte[] data;
        synchronized (store) {
            f = store.files.get(id);
            if (f == null || f.deleted) {
                send(ex, 404, null, new byte[0]);
                return;
            }
            if (method.equals("PUT")) {
                f.data = body;
            } else if (method.equals("DELETE")) {
                f.deleted = true;
                f.data = null;
            }
            data = f.data;
        }
        if (method.equals("PUT")) {
            ex.getResponseHeaders().set("Content-MD5", md5Base64(body));
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("DELETE")) {
            send(ex, 204, null, new byte[0]);
        } else if (data == null) {
            send(ex, 404, null, new byte[0]);
        } else {
            send(ex, 200, f.mime == null || f.mime.isEmpty() ? "application/octet-stream" : f.mime, data);
        }
    }

    static String md5Base64(byte[] b) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON / HTML helpers -------------------------------------------------------------------

    /** JSON object from key/value pairs; BigDecimal becomes a money string, null a JSON null. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                j.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                j.add(k, (JsonElement) v);
            } else if (v instanceof BigDecimal) {
                j.addProperty(k, Store.money((BigDecimal) v));
            } else if (v instanceof Number) {
                j.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                j.addProperty(k, (Boolean) v);
            } else {
                j.addProperty(k, v.toString());
            }
        }
        return j;
    }

    static JsonArray a(Collection<? extends JsonElement> items) {
        JsonArray arr = new JsonArray();
        for (JsonElement e : items) {
            arr.add(e);
        }
        return arr;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String hidden(Req r, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(r.s(k))).append("\">");
        }
        return sb.toString();
    }
}
