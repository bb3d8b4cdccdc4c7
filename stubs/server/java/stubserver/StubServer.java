/*
 * Stand-in for the app's backend, for tests and the start command: a small HTTP server on
 * 127.0.0.1 that answers the paths the app's services name (the host is ignored), from an
 * in-memory state seeded from stubserver/seed.json.
 */
package stubserver;

import stubserver.im.ImPart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Runs a loopback HTTP server with a single context. That context serves stored uploads under
 * /files/ and generated one-colour PNGs under /images/; any other path has its repeated slashes
 * collapsed and is looked up in a route table filled by the area classes' register calls. A route
 * that is not open checks the "token" header against the in-memory sessions and answers 4002, 4003
 * or 4001 before its handler runs. Handlers run one at a time under the store's lock. Each result
 * or Fail is wrapped in the single, double or older envelope, and the seed's image host is
 * rewritten to this server's address. Query, form, JSON and multipart bodies are all merged into
 * one Call.
 */
public class StubServer {

    /** Codes of the envelopes: the app's StatusCode (top-level code) and ErrorCode values. */
    public static final String SUCCESS = "0000";
    public static final String TOKEN_EXPIRE = "4001";
    public static final String TOKEN_IS_NULL = "4002";
    public static final String TOKEN_IS_INVALID = "4003";
    public static final String REFRESH_TOKEN_ERROR = "4004";
    public static final String ILLEGAL_ARG = "1001";
    public static final String SMS_CODE_IS_INCORRECT = "2003";
    public static final String DIAG_ORDER_NOT_EXISTS = "3001";
    /** Codes the app has no name for: it shows their msg. */
    public static final String RULE = "6001";
    public static final String LOGIN_FAILED = "6002";
    public static final String NOT_FOUND = "6004";

    /** Where the seed's pictures live: answers name this server instead, which serves them under /images/. */
    static final String IMAGE_HOST = "https://img.example/";

    /** Lifetime of an access token; the refresh token lives a week. */
    static final long TOKEN_MILLIS = 24L * 3600 * 1000;

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A business error: answered as {status false, code, msg}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Route {
        final Handler handler;
        final boolean doubleEnvelope;
        final boolean open;
        /** the older gateway's envelope {code: 1 done or the error code, msg, data} */
        boolean older;

        Route(Handler handler, boolean doubleEnvelope, boolean open) {
            this.handler = handler;
            this.doubleEnvelope = doubleEnvelope;
            this.open = open;
        }
    }

    /** A multipart part. */
    public static final class Part {
        public String name;
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    /** One request: query, form and JSON-object fields merged into {@link #in}. */
    public static final class Call {
        public final JsonObject in = new JsonObject();
        public final List<Part> parts = new ArrayList<>();
        public final Map<String, List<String>> query = new HashMap<>();
        public Session session;

        public String str(String key) {
            JsonElement e = in.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public long num(String key, long fallback) {
            String s = str(key);
            if (s == null || s.isEmpty()) return fallback;
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new Fail(ILLEGAL_ARG, "参数错误: " + key);
            }
        }

        public long need(String key) {
            if (str(key) == null) throw new Fail(ILLEGAL_ARG, "缺少参数: " + key);
            return num(key, 0);
        }

        /** A list given as a JSON array, repeated query keys or "1,2,3". */
        public List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = in.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            } else if (query.containsKey(key) && query.get(key).size() > 1) {
                out.addAll(query.get(key));
            } else if (e != null && !e.isJsonNull()) {
                for (String s : e.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) {
                    if (!s.trim().isEmpty()) out.add(s.trim());
                }
            }
            return out;
        }
    }

    /** A logged-in doctor. */
    public static final class Session {
        public String token;
        public String refreshToken;
        public long expires;
        public long refreshExpires;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Session> refreshSessions = new ConcurrentHashMap<>();
    final Map<String, Part> files = new ConcurrentHashMap<>();
    /** How many calls each path has had. */
    public final Map<String, Integer> calls = new ConcurrentHashMap<>();
    public final Store store;
    ImPart im;

    public StubServer() {
        store = Store.seeded();
        AccountApi.register(this);
        InquiryApi.register(this);
        RxApi.register(this);
        PatientApi.register(this);
        MiscApi.register(this);
        CertifyApi.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.http.createContext("/", server::serve);
        server.im = new ImPart(server.http, server::validToken);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public HttpServer http() {
        return http;
    }

    public void stop() {
        http.stop(0);
    }

    /** Lets a login's access token run out now, as its lifetime would; its refresh token stays good. */
    public void expireToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null) s.expires = System.currentTimeMillis();
    }

    public boolean validToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && s.expires > System.currentTimeMillis();
    }

    /** A route answered in the single envelope {status, code, msg, data}. */
    public void route(String path, Handler handler) {
        routes.put(path, new Route(handler, false, false));
    }

    /** A route whose data is a BaseResponse {code, msg, success, data} inside the gateway envelope. */
    public void routeDouble(String path, Handler handler) {
        routes.put(path, new Route(handler, true, false));
    }

    /** A route that needs no token. */
    public void routeOpen(String path, Handler handler) {
        routes.put(path, new Route(handler, false, true));
    }

    /** A route of the older gateway (request.do): no token, answered as {code: 1, msg, data}. */
    public void routeOlder(String path, Handler handler) {
        Route route = new Route(handler, false, true);
        route.older = true;
        routes.put(path, route);
    }

    Session newSession() {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.refreshToken = UUID.randomUUID().toString().replace("-", "");
        s.expires = System.currentTimeMillis() + TOKEN_MILLIS;
        s.refreshExpires = System.currentTimeMillis() + 7 * TOKEN_MILLIS;
        sessions.put(s.token, s);
        refreshSessions.put(s.refreshToken, s);
        return s;
    }

    void endSession(Session s) {
        sessions.remove(s.token);
        refreshSessions.remove(s.refreshToken);
    }

    /** Stores an upload and returns the URL that serves it. */
    String keep(Part part) {
        String name = part.fileName == null ? "upload" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = UUID.randomUUID().toString().substring(0, 8) + "-" + name;
        files.put(key, part);
        return baseUrl() + "/files/" + key;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the raw target, not getRawPath(): "//d/user/refreshToken" would read as host "d"
            String path = ex.getRequestURI().toString().split("\\?", 2)[0].replaceAll("/{2,}", "/");
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                Part part = files.get(path.substring("/files/".length()));
                if (part == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, part.contentType == null ? "application/octet-stream" : part.contentType, part.bytes);
                }
                return;
            }
            if (path.startsWith("/images/") && "GET".equals(ex.getRequestMethod())) {
                // the seed's pictures (IMAGE_HOST, answered with this server's address): one solid colour each
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[64 * 64];
                java.util.Arrays.fill(pixels, path.hashCode() & 0x9f9f9f | 0x404040);
                image.setRGB(0, 0, 64, 64, pixels, 0, 64);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
                return;
            }
            Route route = routes.get(path);
            if (route == null && path.endsWith("/")) route = routes.get(path.substring(0, path.length() - 1));
            if (route == null) {
                send(ex, 404, "application/json", envelope(false, NOT_FOUND, "no such path: " + path, null).getBytes(StandardCharsets.UTF_8));
                return;
            }
            calls.merge(path, 1, Integer::sum);
            Call call = parse(ex);
            String json;
            String token = ex.getRequestHeaders().getFirst("token");
            Session session = token == null ? null : sessions.get(token);
            if (!route.open && (token == null || token.isEmpty())) {
                json = envelope(false, TOKEN_IS_NULL, "未登录", null);
            } else if (!route.open && session == null) {
                json = envelope(false, TOKEN_IS_INVALID, "登录信息无效", null);
            } else if (!route.open && session.expires <= System.currentTimeMillis()) {
                json = envelope(false, TOKEN_EXPIRE, "登录已过期", null);
            } else {
                call.session = session;
                try {
                    Object data;
                    synchronized (store) {
                        data = route.handler.handle(call);
                    }
                    JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
                    if (route.doubleEnvelope) {
                        tree = inner(SUCCESS, "成功", tree);
                    }
                    json = route.older ? olderEnvelope(1, "成功", tree) : envelope(true, SUCCESS, "成功", tree);
                } catch (Fail f) {
                    // behind the gateway, a business error comes back in the inner BaseResponse
                    json = route.older ? olderEnvelope(Integer.parseInt(f.code), f.getMessage(), null)
                            : route.doubleEnvelope ? envelope(true, SUCCESS, "成功", inner(f.code, f.getMessage(), null))
                            : envelope(false, f.code, f.getMessage(), null);
                }
            }
            send(ex, 200, "application/json;charset=utf-8", json.replace(IMAGE_HOST, baseUrl() + "/").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static String envelope(boolean status, String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("success", status);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(o);
    }

    private static JsonObject inner(String code, String msg, JsonElement data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("msg", msg);
        inner.addProperty("success", SUCCESS.equals(code));
        inner.add("data", data == null ? JsonNull.INSTANCE : data);
        return inner;
    }

    static String olderEnvelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call parse(HttpExchange ex) throws IOException {
        Call call = new Call();
        fields(call, ex.getRequestURI().getRawQuery(), true);
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            raw = out.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (raw.length == 0) return call;
        if (type.startsWith("multipart/")) {
            multipart(call, raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("x-www-form-urlencoded")) {
            fields(call, new String(raw, StandardCharsets.UTF_8), false);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            try {
                JsonElement body = JsonParser.parseString(text);
                if (body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) call.in.add(e.getKey(), e.getValue());
                }
            } catch (RuntimeException e) {
                fields(call, text, false);
            }
        }
        return call;
    }

    private static void fields(Call call, String raw, boolean query) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (query) call.query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            call.in.add(key, new JsonPrimitive(value));
        }
    }

    private static void multipart(Call call, byte[] raw, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, mark, 0);
        while (at >= 0) {
            int start = at + mark.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, mark, headEnd);
            if (headEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(raw, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int end = next - 2; // CRLF before the boundary
            part.bytes = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end));
            if (part.fileName == null) {
                call.in.addProperty(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            } else {
                call.parts.add(part);
            }
            at = next;
        }
    }

    private static String attribute(String header, String name) {
        // quoted or a bare token (form-data;name=file;filename=a.png)
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.baseUrl());
    }
}
