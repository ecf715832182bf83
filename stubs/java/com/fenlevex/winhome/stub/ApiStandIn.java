/*
 * Stand-in for the winhome cloud API server (the "openapi" service behind network/ApiService, which
 * keeps accounts, families, areas, rooms, devices, groups and scenes and commands the devices).
 * It listens on loopback only (127.0.0.1), answers every ApiService call in the CommonResponse
 * envelope and keeps in memory what the app creates; CloudApi holds the data and the handlers.
 * Start: ApiStandIn.start() returns the base URL "http://127.0.0.1:PORT/", which the app reads as
 * NetworkManager.HOST_API through the system property winhome.api.host.
 * It also stands in for the object storage (OSS) that uploads go to: the app's OSS endpoint is
 * read from the system property winhome.oss.host ("http://localhost:PORT" for this server).
 * From the command line: java com.fenlevex.winhome.stub.ApiStandIn [port]
 */
package com.fenlevex.winhome.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiStandIn {

    private static final Gson GSON = new Gson();
    private static volatile ApiStandIn running;

    private final int port;
    private final CloudApi api = new CloudApi();
    private HttpServer server;
    private ExecutorService pool;
    private final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    private long transNo;

    public ApiStandIn() {
        this(0);
    }

    public ApiStandIn(int port) {
        this.port = port;
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, e.g. "http://127.0.0.1:38211/". */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", this::handle);
            server.start();
            synchronized (api) {
                api.baseUrl = url();
            }
            running = this;
        }
        return url();
    }

    public synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
            if (running == this) running = null;
        }
    }

    /** The stand-in started last in this process, or null. */
    public static ApiStandIn running() {
        return running;
    }

    /** The last SMS (or e-mail) code issued for a phone number (or address), or null. */
    public String smsCode(String phoneOrEmail) {
        synchronized (api) {
            return api.codes.get(phoneOrEmail);
        }
    }

    /**
     * Adds an entry of a kind the cloud keeps but the app never creates (catalogs such as
     * "region", "productCategory", "productType", "deviceType", "command", "attribute",
     * "lightMode", "infraredDeviceType", "groupTemplate", "groupFunction", "groupDeviceType",
     * "category485", "msgType", "suggestType", "h5Version", "appVersion", "firmware", "picture",
     * "config", "leaveMsg", "weather": basic and now of a family's city, or of every family without
     * familyId). Returns the stored entry with its id.
     */
    public JsonObject seed(String kind, JsonObject entry) {
        synchronized (api) {
            return api.seed(kind, entry.deepCopy()).deepCopy();
        }
    }

    /**
     * A device that was handed the bind code (the user's access token) during setup reports to the
     * cloud: it joins that user's current family, or is updated when its MAC (and deviceIndex) is
     * known. An outlet's meter reading (attribute 0x07020000, Wh) counts as what it consumed since
     * its last reading, which the electricity statistics sum. Returns the device as the app's
     * lists show it.
     */
    public JsonObject reportDevice(String bindCode, JsonObject device) {
        synchronized (api) {
            try {
                return api.reportDevice(bindCode, device.deepCopy());
            } catch (CloudApi.Fail f) {
                throw new IllegalStateException(f.code + " " + f.getMessage());
            }
        }
    }

    /** Every command sent to a device so far, oldest first. */
    public List<JsonObject> commands() {
        synchronized (api) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : api.commands) out.add(c.deepCopy());
            return out;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("openapi/")) path = path.substring("openapi/".length());
            if (ex.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                serveFile(ex, path);
                return;
            }
            // object storage (OSS, signed "OSS keyId:signature"): uploads kept by key, served back by GET
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (ex.getRequestMethod().equals("PUT") && auth != null && auth.startsWith("OSS ")) {
                byte[] object = readAll(ex.getRequestBody());
                objects.put(path, object);
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(object)) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", java.util.UUID.randomUUID().toString());
                reply(ex, 200, "text/plain", new byte[0]);
                return;
            }
            if (ex.getRequestMethod().equals("GET") && objects.containsKey(path)) {
                reply(ex, 200, "application/octet-stream", objects.get(path));
                return;
            }
            CloudApi.Req r = new CloudApi.Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), r);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
            byte[] raw = readAll(ex.getRequestBody());
            String type = r.header("content-type") == null ? "" : r.header("content-type");
            if (type.contains("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8), r);
            } else if (raw.length > 0) {
                r.body = GSON.fromJson(new String(raw, StandardCharsets.UTF_8), JsonElement.class);
            }
            JsonObject env = new JsonObject();
            boolean known = true;
            synchronized (api) {
                env.addProperty("transNo", String.valueOf(++transNo));
                try {
                    Object data = api.dispatch(r);
                    if (data == CloudApi.NO_ROUTE) {
                        known = false;
                        fill(env, "404000", "no such call: " + r.method + " " + path, null);
                    } else if (data instanceof CloudApi.Paged) {
                        CloudApi.Paged p = (CloudApi.Paged) data;
                        fill(env, "0", "", p.items);
                        env.add("page", p.entity());
                    } else {
                        fill(env, "0", "", data);
                    }
                } catch (CloudApi.Fail f) {
                    fill(env, f.code, f.getMessage(), f.data);
                }
            }
            reply(ex, known ? 200 : 404, "application/json; charset=UTF-8",
                    GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject env = new JsonObject();
            fill(env, "500000", String.valueOf(e), null);
            reply(ex, 500, "application/json; charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void fill(JsonObject env, String code, String msg, Object data) {
        env.addProperty("success", "0".equals(code));
        env.addProperty("errorCode", code);
        env.addProperty("errorMsg", msg);
        env.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] bytes;
        synchronized (api) {
            bytes = parts.length > 1 ? api.files.get(CloudApi.toInt(parts[1])) : null;
        }
        if (bytes == null) reply(ex, 404, "text/plain", new byte[0]);
        else reply(ex, 200, "application/octet-stream", bytes);
        ex.close();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Query strings and form bodies; "key[]" keys are read as "key", repeated keys keep every value. */
    private static void parseForm(String raw, CloudApi.Req r) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
            r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Multipart bodies: file parts go to r.files, plain fields to the query map. */
    private static void parseMultipart(byte[] raw, String boundary, CloudApi.Req r) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                r.fileNames.add(file);
                r.files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                r.query.computeIfAbsent(name, x -> new ArrayList<>())
                        .add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("winhome.api.port", 0);
        System.out.println(new ApiStandIn(port).start());
    }
}
