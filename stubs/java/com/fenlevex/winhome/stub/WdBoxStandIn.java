/*
 * Stand-in for the WD media box (the Vidon player on the LAN that EditWDFragment controls): its
 * JSON-RPC library service over HTTP (network/WDApiService, POST /jsonrpc, answered in the
 * WDCommonResponse envelope) and its control channel over TCP (wd/TcpClient: commands
 * "CMD,<key>,END", "SERVERPLAY,<json>,END", "SEEKPLAY,<s>,END", "AUDIOPLAY,<i>,END", ...;
 * answers "NOTIFY,PLAYINFO(<json>),END", "NOTIFY,PLAY,END", "STANDBYSTATUS,standby_on,END", ...).
 * It listens on a loopback address only (127.0.0.1 or another 127.x.y.z, so that several boxes can
 * run at once), on the box's ports 32080 (HTTP) and 33080 (TCP) unless told otherwise, and plays
 * from a small in-memory library of movies that the caller adds.
 */
package com.fenlevex.winhome.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves an in-memory movie library over HTTP JSON-RPC and a player control channel over TCP, and
 * refuses to start on a non-loopback address. Each HTTP POST is dispatched on the lowercased part
 * of its method name after the first dot, and unknown methods get ret -32601. Each TCP connection
 * runs on its own daemon thread, which splits the input at ",END", records each command and
 * updates the shared play state under the instance lock. The play position is derived from the
 * last stored position plus the time elapsed since positionAt, capped at the runtime in minutes
 * times 60000.
 */
public final class WdBoxStandIn {

    private static final Gson GSON = new Gson();
    /** The flag fields a movie may carry, with the names the box lists them under (VLibrary.GetTypes). */
    private static final String[][] TYPES = {{"4K", "film4K"}, {"全景声", "atmos"}, {"7.1声道", "film7.1"}};

    private final String address;
    private final int httpPort;
    private final int tcpPort;
    private final List<JsonObject> movies = new ArrayList<>();
    private final List<String> received = new ArrayList<>();
    private HttpServer http;
    private ServerSocket tcp;
    private Socket client;

    // player state
    private JsonObject playing;
    private boolean paused;
    private long position;        // ms, at positionAt
    private long positionAt;
    private boolean standby;
    private int display, ratio, audioIndex, subIndex;

    public WdBoxStandIn() {
        this("127.0.0.1");
    }

    /** A box at a loopback address of its own (127.x.y.z), on the box's ports. */
    public WdBoxStandIn(String address) {
        this(address, 32080, 33080);
    }

    public WdBoxStandIn(String address, int httpPort, int tcpPort) {
        this.address = address;
        this.httpPort = httpPort;
        this.tcpPort = tcpPort;
    }

    /**
     * Adds a movie to library idlibrary (1 movies, 2 demos): title, genre and country ("/" between
     * several), year, rating, runtime (minutes), cast ("/" between names), dateadded, the flags
     * film4K/atmos/film7.1 and mpaa as wanted. idMovie, idFile and path are given here.
     */
    public synchronized JsonObject addMovie(int idlibrary, JsonObject movie) {
        JsonObject m = movie.deepCopy();
        int id = movies.size() + 1;
        m.addProperty("idlibrary", idlibrary);
        m.addProperty("idMovie", id);
        m.addProperty("idFile", 1000 + id);
        m.addProperty("path", "mediapro://Movie/" + id + "/");
        if (!m.has("dateadded")) m.addProperty("dateadded", id);
        movies.add(m);
        return m.deepCopy();
    }

    /** Everything the app sent on the control channel, one command a line ("CMD,keycode_home,END"). */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized void start() throws IOException {
        InetAddress lo = InetAddress.getByName(address);
        if (!lo.isLoopbackAddress()) throw new IOException("not a loopback address: " + address);
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(lo, tcpPort));
        Thread accept = new Thread(this::accept, "wd-box-tcp");
        accept.setDaemon(true);
        accept.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        try {
            if (tcp != null) tcp.close();
            if (client != null) client.close();
        } catch (IOException ignored) {
        }
    }

    // ------------------------------------------------------------------ HTTP: VLibrary JSON-RPC

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            JsonObject req = GSON.fromJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject env = new JsonObject();
            env.addProperty("jsonrpc", "2.0");
            env.add("id", req.get("id"));
            String method = req.has("method") ? req.get("method").getAsString() : "";
            JsonObject params = req.has("params") ? req.getAsJsonObject("params") : new JsonObject();
            JsonObject result;
            synchronized (this) {
                result = library(method.substring(method.indexOf('.') + 1).toLowerCase(), params);
            }
            if (result == null) {
                env.addProperty("ret", -32601);
                env.addProperty("errorMsg", "Method not found");
            } else {
                env.addProperty("ret", 0);
                env.add("result", result);
            }
            byte[] body = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject library(String method, JsonObject p) {
        int lib = p.has("idlibrary") ? p.get("idlibrary").getAsInt() : 1;
        switch (method) {
            case "getgenres":
                return names("genres", lib, "genre", "");
            case "getcountries":
                return names("countries", lib, "country", "");
            case "getyears":
                return names("years", lib, "year", "年");
            case "gettypes": {
                JsonArray types = new JsonArray();
                for (String[] t : TYPES) {
                    for (JsonObject m : movies) {
                        if (m.get("idlibrary").getAsInt() == lib && flag(m, t[1])) {
                            JsonObject o = new JsonObject();
                            o.addProperty("title", t[0]);
                            o.addProperty("value", t[1]);
                            types.add(o);
                            break;
                        }
                    }
                }
                JsonObject r = new JsonObject();
                r.add("limits", limits(0, types.size(), types.size()));
                r.add("type", types);
                return r;
            }
            case "getmovies":
            case "searchmovies": {
                List<JsonObject> found = new ArrayList<>();
                String pattern = p.has("pattern") ? p.get("pattern").getAsString() : null;
                for (JsonObject m : movies) {
                    if (m.get("idlibrary").getAsInt() == lib && matches(m, p.getAsJsonObject("filter"))
                            && (pattern == null || text(m, "title").contains(pattern))) {
                        found.add(m);
                    }
                }
                JsonObject sort = p.getAsJsonObject("sort");
                if (sort != null) {
                    String by = sort.get("method").getAsString();
                    Comparator<JsonObject> c = Comparator.comparingDouble(m -> number(m, by));
                    found.sort("descending".equals(sort.get("order").getAsString()) ? c.reversed() : c);
                }
                JsonObject lim = p.getAsJsonObject("limits");
                int start = lim == null ? 0 : Math.min(lim.get("start").getAsInt(), found.size());
                int end = lim == null ? found.size() : Math.min(lim.get("end").getAsInt(), found.size());
                JsonArray list = new JsonArray();
                for (JsonObject m : found.subList(start, Math.max(start, end))) list.add(m);
                JsonObject r = new JsonObject();
                r.add("limits", limits(start, start + list.size(), found.size()));
                r.add("movieList", list);
                return r;
            }
            case "getmoviedetails": {
                JsonObject r = new JsonObject();
                JsonObject m = byId("idFile", p.get("idFile").getAsInt());
                if (m != null) r.add("movieDetils", m);
                return r;
            }
            case "getmovieactors":
            case "getepisodeactors": {
                JsonArray cast = new JsonArray();
                JsonObject m = p.has("idMovie") ? byId("idMovie", p.get("idMovie").getAsInt()) : null;
                if (m != null && !text(m, "cast").isEmpty()) {
                    for (String name : text(m, "cast").split("/")) {
                        JsonObject c = new JsonObject();
                        c.addProperty("name", name.trim());
                        cast.add(c);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("castList", cast);
                return r;
            }
            default:
                return null;
        }
    }

    /** The distinct values of a field over a library ("/" separates several in one movie). */
    private JsonObject names(String key, int lib, String field, String suffix) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject m : movies) {
            if (m.get("idlibrary").getAsInt() != lib || text(m, field).isEmpty()) continue;
            for (String v : text(m, field).split("/")) values.add(v.trim() + suffix);
        }
        JsonObject r = new JsonObject();
        r.add("limits", limits(0, values.size(), values.size()));
        r.add(key, GSON.toJsonTree(values));
        return r;
    }

    private static JsonObject limits(int start, int end, int total) {
        JsonObject l = new JsonObject();
        l.addProperty("start", start);
        l.addProperty("end", end);
        l.addProperty("total", total);
        return l;
    }

    /** filter {"and": [{field, operator "contains", value}]}; a flag field matches movies having the flag. */
    private static boolean matches(JsonObject m, JsonObject filter) {
        if (filter == null || !filter.has("and")) return true;
        for (JsonElement e : filter.getAsJsonArray("and")) {
            JsonObject f = e.getAsJsonObject();
            String field = f.get("field").getAsString(), value = f.get("value").getAsString();
            if (field.isEmpty()) continue;
            if ("NoMPAARating".equals(field)) {
                if (!value.isEmpty() && text(m, "mpaa").contains(value)) return false;
            } else if (value.isEmpty()) {
                if (!flag(m, field)) return false;
            } else if (!text(m, field).contains("year".equals(field) ? value.replace("年", "") : value)) {
                return false;
            }
        }
        return true;
    }

    private JsonObject byId(String key, int id) {
        for (JsonObject m : movies) if (m.get(key).getAsInt() == id) return m;
        return null;
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static double number(JsonObject o, String k) {
        try {
            return Double.parseDouble(text(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean flag(JsonObject m, String k) {
        return m.has(k) && m.get(k).getAsBoolean();
    }

    // ------------------------------------------------------------------ TCP: the control channel

    private void accept() {
        while (true) {
            try {
                Socket s = tcp.accept();
                synchronized (this) {
                    client = s;
                }
                Thread t = new Thread(() -> serve(s), "wd-box-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void serve(Socket s) {
        try (InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            StringBuilder pending = new StringBuilder();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                pending.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                for (int end; (end = pending.indexOf(",END")) >= 0; ) {
                    String cmd = pending.substring(0, end + 4);
                    pending.delete(0, end + 4);
                    List<String> replies;
                    synchronized (this) {
                        received.add(cmd);
                        replies = command(cmd);
                    }
                    for (String r : replies) {
                        out.write(r.getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            }
        } catch (IOException ignored) {
            // the app closed the channel
        }
    }

    private List<String> command(String cmd) {
        List<String> out = new ArrayList<>();
        String body = cmd.substring(0, cmd.length() - 4);
        int comma = body.indexOf(',');
        String verb = comma < 0 ? body : body.substring(0, comma);
        String arg = comma < 0 ? "" : body.substring(comma + 1);
        switch (verb) {
            case "CMD":
                key(arg, out);
                break;
            case "SERVERPLAY": {
                JsonObject m = byId("idFile", GSON.fromJson(arg, JsonObject.class).get("idFile").getAsInt());
                if (m != null && !standby) {
                    playing = m;
                    paused = false;
                    position = 0;
                    positionAt = System.currentTimeMillis();
                    audioIndex = subIndex = 0;
                    out.add("NOTIFY,PLAY,END");
                }
                break;
            }
            case "SEEKPLAY":
                if (playing != null) {
                    position = Math.max(0, Math.min(runtime(), Long.parseLong(arg.trim()) * 1000));
                    positionAt = System.currentTimeMillis();
                }
                break;
            case "AUDIOPLAY":
                audioIndex = Integer.parseInt(arg.trim());
                break;
            case "SUBTITLEPLAY":
                subIndex = Integer.parseInt(arg.trim());
                break;
            case "CHECKDISPLAY":
                display = Integer.parseInt(arg.trim());
                break;
            case "RATIOPLAY":
                ratio = Integer.parseInt(arg.trim());
                break;
            default:
                break;
        }
        return out;
    }

    private void key(String key, List<String> out) {
        switch (key) {
            case "get_playinfo": {
                JsonObject info = new JsonObject();
                info.addProperty("idFile", playing == null ? -1 : playing.get("idFile").getAsInt());
                if (playing != null) {
                    info.addProperty("title", text(playing, "title"));
                    info.addProperty("path", text(playing, "path"));
                    info.addProperty("runtime", runtime());
                    info.addProperty("position", position());
                    info.addProperty("display", display);
                    info.addProperty("ratio", ratio);
                    info.addProperty("audioIndex", audioIndex);
                    info.addProperty("subIndex", subIndex);
                }
                out.add("NOTIFY,PLAYINFO(" + GSON.toJson(info) + "),END");
                break;
            }
            case "GET_STATUS":
                out.add(playing == null ? "NOTIFY,STOP,END" : paused ? "NOTIFY,PAUSE,END" : "NOTIFY,PLAY,END");
                break;
            case "get_audio":
            case "update_audio":
                if (playing != null) out.add(tracks("VideoPlayer.GetAudioChannels", "currentAudio", "audiochannels", audioIndex));
                break;
            case "get_subtitle":
                if (playing != null) out.add(tracks("VideoPlayer.GetSubtitles", "currentSubtitle", "subtitles", subIndex));
                break;
            case "get_standbyStatus":
                out.add("STANDBYSTATUS," + (standby ? "standby_off" : "standby_on") + ",END");
                break;
            case "keycode_media_pause":
                if (playing != null) {
                    if (!paused) {
                        position = position();
                        positionAt = System.currentTimeMillis();
                        paused = true;
                    }
                    out.add("NOTIFY,PAUSE,END");
                }
                break;
            case "keycode_media_play":
                if (playing != null) {
                    if (paused) {
                        positionAt = System.currentTimeMillis();
                        paused = false;
                    }
                    out.add("NOTIFY,PLAY,END");
                }
                break;
            case "keycode_media_stop":
                if (playing != null) {
                    playing = null;
                    out.add("NOTIFY,STOP,END");
                }
                break;
            case "keycode_off":
                standby = true;
                if (playing != null) {
                    playing = null;
                    out.add("NOTIFY,STOP,END");
                }
                break;
            case "keycode_on":
                standby = false;
                break;
            default:
                break; // navigation, volume, menu and the like only move the box's own screen
        }
    }

    /** The movie's two language tracks (audio or subtitles), the current one by index. */
    private String tracks(String id, String currentKey, String listKey, int current) {
        JsonArray list = new JsonArray();
        String[] languages = text(playing, "languages").isEmpty() ? new String[]{"国语", "英语"} : text(playing, "languages").split("/");
        for (int i = 0; i < languages.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("language", languages[i]);
            t.addProperty("stream_id", i + 1);
            t.addProperty("index", i);
            list.add(t);
        }
        JsonObject ret = new JsonObject();
        ret.add(currentKey, list.get(Math.min(current, list.size() - 1)));
        ret.add(listKey, list);
        JsonObject result = new JsonObject();
        result.add("ret", ret);
        result.addProperty("flag", true);
        JsonObject env = new JsonObject();
        env.addProperty("jsonrpc", "2.0");
        env.addProperty("id", id);
        env.addProperty("ret", 0);
        env.add("result", result);
        return "NOTIFY," + GSON.toJson(env) + ",END";
    }

    private long runtime() {
        return (long) (number(playing, "runtime") * 60_000);
    }

    private long position() {
        long p = paused ? position : position + System.currentTimeMillis() - positionAt;
        return Math.min(p, runtime());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
