/*
 * Stand-in for the winhome cloud API server: the in-memory data and the handler for each call of
 * network/ApiService (see ApiStandIn for the HTTP side). Entities are JSON objects kept per kind
 * ("user", "family", "member", "area", "room", "device", "scene", "msg", "log", ...) under one id
 * sequence; each answer is shaped as the model class the app reads it into.
 */
package com.fenlevex.winhome.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class CloudApi {

    static final Gson GSON = new Gson();
    static final Object NO_ROUTE = new Object();
    /** ZCL Metering (cluster 0x0702) CurrentSummationDelivered: the meter reading an outlet reports, in Wh. */
    private static final int METER_READING = 0x07020000;

    interface Handler {
        Object on(Req r) throws Fail;
    }

    /** An error answer: errorCode, errorMsg and (rarely) data. */
    static final class Fail extends Exception {
        final String code;
        final JsonElement data;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One page of a list; the envelope carries "page" next to "data". */
    static final class Paged {
        final JsonArray items = new JsonArray();
        int page, size, total;

        JsonObject entity() {
            int pages = size <= 0 ? 1 : Math.max(1, (total + size - 1) / size);
            return obj("currPage", page, "currSize", items.size(), "pageSize", size, "totalCount", total,
                    "totalPage", pages, "begin", (page - 1) * size, "first", page <= 1, "isFirst", page <= 1,
                    "last", page >= pages, "isLast", page >= pages);
        }
    }

    /** One call as the HTTP side parsed it. */
    static final class Req {
        String method, path, tail;
        final Map<String, List<String>> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> fileNames = new ArrayList<>();
        JsonElement body;
        JsonObject user;

        String header(String k) {
            return headers.get(k);
        }

        String param(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        Integer intParam(String k) {
            return toInt(param(k));
        }

        int intParam(String k, int def) {
            Integer v = intParam(k);
            return v == null ? def : v;
        }

        Boolean boolParam(String k) {
            return param(k) == null ? null : Boolean.valueOf(param(k));
        }

        List<String> all(String k) {
            List<String> v = query.get(k);
            return v == null ? new ArrayList<>() : v;
        }

        JsonObject jo() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray ja() {
            return body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }
    }

    final Map<String, String> codes = new HashMap<>();          // phone or e-mail -> issued code
    final List<JsonObject> commands = new ArrayList<>();
    final Map<Integer, byte[]> files = new HashMap<>();
    String baseUrl = "http://127.0.0.1/";

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Map<Integer, JsonObject>> kinds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();  // live token -> user id
    private final Set<String> issued = new HashSet<>();
    private final Map<String, JsonObject> pendingThird = new HashMap<>();
    private final Map<String, JsonObject> validated = new HashMap<>(); // MAC -> validateDevice body
    private final Random random = new Random();
    private int nextId = 1;

    CloudApi() {
        accounts();
        families();
        rooms();
        devices();
        scenes();
        groups();
        messagesAndLogs();
        locksAndScreens();
        catalogs();
    }

    // ------------------------------------------------------------------ dispatch

    Object dispatch(Req r) throws Fail {
        String key = r.method + " " + r.path;
        Handler h = routes.get(key);
        if (h == null && r.path.lastIndexOf('/') > 0) {
            int k = r.path.lastIndexOf('/');
            key = r.method + " " + r.path.substring(0, k) + "/{}";
            h = routes.get(key);
            try {
                r.tail = java.net.URLDecoder.decode(r.path.substring(k + 1), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        if (h == null) return NO_ROUTE;
        String token = r.header("accesstoken");
        Integer uid = token == null ? null : tokens.get(token);
        if (uid != null) r.user = get("user", uid);
        if (r.user == null && !open.contains(key)) {
            if (token != null && issued.contains(token)) throw new Fail("401012", "登录已失效，请重新登录");
            throw new Fail("401001", "请先登录");
        }
        return h.on(r);
    }

    private void on(String key, Handler h) {
        routes.put(key, h);
    }

    private void pub(String key, Handler h) {
        routes.put(key, h);
        open.add(key);
    }

    interface Action {
        void on(Req r) throws Fail;
    }

    /** A call whose answer carries no data. */
    private void act(String key, Action a) {
        on(key, r -> {
            a.on(r);
            return null;
        });
    }

    private void pubAct(String key, Action a) {
        act(key, a);
        open.add(key);
    }

    // ------------------------------------------------------------------ store

    private Map<Integer, JsonObject> table(String kind) {
        return kinds.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    JsonObject add(String kind, JsonObject o) {
        int id = nextId++;
        o.addProperty("id", id);
        table(kind).put(id, o);
        return o;
    }

    JsonObject seed(String kind, JsonObject o) {
        Integer id = toInt(str(o, "id"));
        if (id == null) return add(kind, o);
        nextId = Math.max(nextId, id + 1);
        o.addProperty("id", id);
        table(kind).put(id, o);
        return o;
    }

    JsonObject get(String kind, Object id) {
        Integer n = id instanceof Integer ? (Integer) id : toInt(id == null ? null : id.toString());
        return n == null ? null : table(kind).get(n);
    }

    private JsonObject find(String kind, Object id) throws Fail {
        JsonObject o = get(kind, id);
        if (o == null) throw new Fail("404001", "没有找到 " + kind + " " + id);
        return o;
    }

    private List<JsonObject> all(String kind, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(kind).values()) if (p.test(o)) out.add(o);
        return out;
    }

    private List<JsonObject> in(String kind, String field, Object value) {
        String v = String.valueOf(value);
        return all(kind, o -> v.equals(str(o, field)));
    }

    private void remove(String kind, Predicate<JsonObject> p) {
        table(kind).values().removeIf(p);
    }

    private void remove(String kind, JsonObject o) {
        table(kind).remove(num(o, "id"));
    }

    // ------------------------------------------------------------------ JSON helpers

    static Integer toInt(String s) {
        if (s == null) return null;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        Integer v = toInt(str(o, k));
        return v == null ? 0 : v;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v != null) o.add(k, v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement e = from.get(k);
            if (e != null && !e.isJsonNull()) to.add(k, e.deepCopy());
        }
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static List<JsonObject> objs(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    /** Ids from an array of numbers, strings or objects with "id". */
    private static List<String> ids(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) out.add(str(x.getAsJsonObject(), "id"));
                else if (x.isJsonPrimitive()) out.add(x.getAsString());
            }
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String need(String s, String msg) throws Fail {
        if (empty(s)) throw new Fail("400001", msg);
        return s.trim();
    }

    private static String first(String... values) {
        for (String v : values) if (!empty(v)) return v;
        return null;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** Slices a list by the page number key ("currentPage" or "pageNum") and pageSize. */
    private static Paged page(Req r, List<JsonObject> items, String pageKey) {
        Paged p = new Paged();
        p.total = items.size();
        p.page = Math.max(1, r.intParam(pageKey, 1));
        p.size = r.intParam("pageSize", 0);
        int from = p.size <= 0 ? 0 : (p.page - 1) * p.size;
        int to = p.size <= 0 ? items.size() : Math.min(items.size(), from + p.size);
        for (int i = from; i < to; i++) p.items.add(items.get(i));
        if (p.size <= 0) p.size = items.size();
        return p;
    }

    /** Lists ordered by id, newest first, bounded by smallerThanId / largerThanId, pageSize long. */
    private static JsonArray byIds(Req r, List<JsonObject> items) {
        Integer smaller = r.intParam("smallerThanId"), larger = r.intParam("largerThanId");
        boolean eq = Boolean.TRUE.equals(r.boolParam("ifThanEqual"));
        items.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
        if (Boolean.TRUE.equals(r.boolParam("ifSortReverse"))) items.sort(Comparator.comparingInt(o -> num(o, "id")));
        JsonArray out = new JsonArray();
        int size = r.intParam("pageSize", Integer.MAX_VALUE);
        for (JsonObject o : items) {
            int id = num(o, "id");
            if (smaller != null && smaller > 0 && (eq ? id > smaller : id >= smaller)) continue;
            if (larger != null && larger > 0 && (eq ? id < larger : id <= larger)) continue;
            if (out.size() >= size) break;
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ users, families, access

    private JsonObject me(Req r) throws Fail {
        if (r.user == null) throw new Fail("401001", "请先登录");
        return r.user;
    }

    private int uid(Req r) throws Fail {
        return num(me(r), "id");
    }

    /** The user's current family id (0 when the user has none yet). */
    private int fam(Req r) throws Fail {
        return num(me(r), "familyId");
    }

    private JsonObject userByPhone(String phone) {
        List<JsonObject> l = in("user", "phone", phone);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject userOfToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : get("user", id);
    }

    private JsonObject member(int familyId, int userId) {
        for (JsonObject m : in("member", "familyId", familyId)) if (num(m, "userId") == userId) return m;
        return null;
    }

    private boolean isAdmin(int familyId, int userId) {
        JsonObject m = member(familyId, userId);
        return m != null && "admin".equals(str(m, "userRoleEnum"));
    }

    /** The family with that id (the current one for null or 0), which the caller must belong to. */
    private JsonObject family(Req r, Integer id) throws Fail {
        int fid = id == null || id == 0 ? fam(r) : id;
        JsonObject f = get("family", fid);
        if (f == null) throw new Fail("404002", "家庭不存在");
        if (member(fid, uid(r)) == null) throw new Fail("403001", "您不是该家庭的成员");
        return f;
    }

    private JsonObject admin(Req r, Integer id) throws Fail {
        JsonObject f = family(r, id);
        if (!isAdmin(num(f, "id"), uid(r))) throw new Fail("403002", "只有管理员可以这样做");
        return f;
    }

    private void issue(String to) {
        codes.put(to, String.format("%06d", random.nextInt(1000000)));
    }

    private boolean codeOk(String to, String code) {
        return to != null && code != null && code.equals(codes.get(to));
    }

    private void useCode(String to, String code) throws Fail {
        if (!codeOk(to, code)) throw new Fail("400101", "验证码错误");
        codes.remove(to);
    }

    private void setPassword(JsonObject u, String password) throws Fail {
        if (password == null || password.trim().length() < 6) throw new Fail("400102", "密码长度不小于6位");
        u.addProperty("password", password.trim());
    }

    private JsonObject newUser(String phone) {
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        return add("user", obj("phone", phone, "nickName", "用户" + tail));
    }

    /** Issues a fresh token (the previous one of this user stops working) and the sign-in answer. */
    private JsonObject signedIn(JsonObject u) throws Fail {
        int id = num(u, "id");
        tokens.values().removeIf(v -> v == id);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        issued.add(token);
        JsonObject res = loginView(u, token);
        if (empty(str(u, "password"))) throw new Fail("missing_password", "请设置登录密码", res);
        if (in("member", "userId", id).isEmpty()) throw new Fail("missing_address", "请设置您的家庭", res);
        return res;
    }

    private JsonObject loginView(JsonObject u, String token) {
        int id = num(u, "id");
        JsonObject info = obj("userId", id, "phone", str(u, "phone"), "username", str(u, "phone"),
                "nickName", str(u, "nickName"), "email", str(u, "email"), "userPic", str(u, "userPic"),
                "status", 1, "ifAdmin", isAdmin(num(u, "familyId"), id));
        // the user's identity on the device channel (MQTT), issued once per user
        if (!u.has("deviceSecret")) u.addProperty("deviceSecret", UUID.randomUUID().toString().replace("-", ""));
        put(info, "productKey", "winhome");
        put(info, "deviceName", "app_user_" + id);
        put(info, "deviceSecret", str(u, "deviceSecret"));
        return obj("accessToken", token, "userinfo", info, "familyVos", arr(familyViews(u)));
    }

    private JsonObject userView(JsonObject u, int familyId) {
        JsonObject m = member(familyId, num(u, "id"));
        return obj("id", num(u, "id"), "userId", num(u, "id"), "nickName", str(u, "nickName"),
                "userPic", str(u, "userPic"), "userPicAbs", str(u, "userPic"), "genderEnum", str(u, "genderEnum"),
                "gender", str(u, "gender"), "phone", str(u, "phone"), "email", str(u, "email"),
                "remark", m == null ? str(u, "remark") : first(str(m, "remark"), str(u, "remark")),
                "userRoleEnum", m == null ? null : str(m, "userRoleEnum"));
    }

    private List<JsonObject> familyViews(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : in("member", "userId", num(u, "id"))) {
            JsonObject f = get("family", num(m, "familyId"));
            if (f != null) out.add(familyView(f, u));
        }
        return out;
    }

    /** One object carrying the fields of Family, FamilyV2, FamilyV2Detail and LoginResponse.Family. */
    private JsonObject familyView(JsonObject f, JsonObject u) {
        int fid = num(f, "id"), uid = num(u, "id");
        JsonObject v = f.deepCopy();
        JsonObject m = member(fid, uid);
        boolean current = num(u, "familyId") == fid;
        v.addProperty("name", str(f, "familyName"));
        v.addProperty("userRoleEnum", m == null ? null : str(m, "userRoleEnum"));
        v.addProperty("ifDefaultFamily", current);
        v.addProperty("isCheck", current);
        v.addProperty("familyType", current ? 1 : 0);
        v.addProperty("userStatus", isAdmin(fid, uid) ? 1 : 0);
        v.addProperty("defaultAreaId", defaultArea(fid, uid));
        JsonArray users = new JsonArray();
        for (JsonObject mm : in("member", "familyId", fid)) {
            JsonObject mu = get("user", num(mm, "userId"));
            if (mu != null) users.add(userView(mu, fid));
        }
        v.add("userList", users);
        v.addProperty("familyUserCount", users.size());
        v.addProperty("familyAreaCount", in("area", "familyId", fid).size());
        v.addProperty("familyRoomCount", in("room", "familyId", fid).size());
        return v;
    }

    private int defaultArea(int fid, int uid) {
        JsonObject m = member(fid, uid);
        if (m != null && get("area", num(m, "defaultAreaId")) != null) return num(m, "defaultAreaId");
        List<JsonObject> areas = in("area", "familyId", fid);
        return areas.isEmpty() ? 0 : num(areas.get(0), "id");
    }

    private JsonObject createFamily(JsonObject u, String name, String address) {
        JsonObject f = add("family", obj("familyName", name, "ownerId", num(u, "id")));
        setAddress(f, address);
        join(f, u, "admin");
        newArea(num(f, "id"), "默认区域", true);
        if (get("family", num(u, "familyId")) == null) u.addProperty("familyId", num(f, "id"));
        return f;
    }

    /** The app sends the address as "province-city-area[-detail]". */
    private static void setAddress(JsonObject f, String address) {
        if (address == null) return;
        f.addProperty("address", address);
        String[] p = address.split("-");
        if (p.length > 0) f.addProperty("province", p[0]);
        if (p.length > 1) f.addProperty("city", p[1]);
        if (p.length > 2) f.addProperty("area", p[2]);
    }

    private void join(JsonObject f, JsonObject u, String role) {
        add("member", obj("familyId", num(f, "id"), "userId", num(u, "id"), "userRoleEnum", role));
        if (get("family", num(u, "familyId")) == null) u.addProperty("familyId", num(f, "id"));
    }

    private void leave(JsonObject f, JsonObject u) throws Fail {
        int fid = num(f, "id"), uid = num(u, "id");
        if (isAdmin(fid, uid)) throw new Fail("400201", "管理员请先转让家庭");
        remove("member", m -> num(m, "familyId") == fid && num(m, "userId") == uid);
        remove("mostUsed", m -> num(m, "familyId") == fid && num(m, "userId") == uid);
        refocus(u);
    }

    /** Points the user's current family at one he still belongs to. */
    private void refocus(JsonObject u) {
        if (member(num(u, "familyId"), num(u, "id")) != null) return;
        List<JsonObject> ms = in("member", "userId", num(u, "id"));
        u.addProperty("familyId", ms.isEmpty() ? 0 : num(ms.get(0), "familyId"));
    }

    private void deleteFamily(JsonObject f) {
        int fid = num(f, "id");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject m : in("member", "familyId", fid)) users.add(get("user", num(m, "userId")));
        for (String kind : new String[]{"member", "area", "room", "device", "scene", "mostUsed", "log", "subnet"}) {
            remove(kind, o -> num(o, "familyId") == fid);
        }
        remove("family", f);
        for (JsonObject u : users) if (u != null) refocus(u);
    }

    private JsonObject invite(Req r, Integer familyId, JsonObject target) throws Fail {
        JsonObject f = family(r, familyId);
        if (target == null) throw new Fail("400202", "该用户还没有注册");
        if (member(num(f, "id"), num(target, "id")) != null) throw new Fail("400203", "该用户已是家庭成员");
        JsonObject param = obj("familyId", str(f, "id"), "familyName", str(f, "familyName"),
                "inviterUserId", str(me(r), "id"), "processStateEnum", "unprocessed");
        notify(num(target, "id"), num(f, "id"), "家庭邀请",
                str(me(r), "nickName") + " 邀请您加入家庭「" + str(f, "familyName") + "」", "familyInvite", param);
        return null;
    }

    private JsonObject transfer(Req r, Integer familyId) throws Fail {
        JsonObject f = admin(r, familyId);
        JsonObject to = member(num(f, "id"), r.intParam("userId", 0));
        if (to == null) throw new Fail("400204", "只能转让给家庭成员");
        useCode(str(me(r), "phone"), r.param("code"));
        member(num(f, "id"), uid(r)).addProperty("userRoleEnum", "ordinary");
        to.addProperty("userRoleEnum", "admin");
        f.addProperty("ownerId", num(to, "userId"));
        notify(num(to, "userId"), num(f, "id"), "家庭转让", "您已成为家庭「" + str(f, "familyName") + "」的管理员",
                "familyTransfer", obj("familyId", str(f, "id"), "familyName", str(f, "familyName")));
        return null;
    }

    private JsonObject updateFamily(Req r) throws Fail {
        JsonObject b = r.jo();
        JsonObject f = admin(r, num(b, "id"));
        if (!empty(str(b, "familyName"))) f.addProperty("familyName", str(b, "familyName").trim());
        setAddress(f, str(b, "address"));
        copy(b, f, "ifFullName");
        return null;
    }

    // ------------------------------------------------------------------ accounts

    private void accounts() {
        pub("POST uums/user/login", r -> {
            JsonObject b = r.jo();
            String phone = need(str(b, "phone"), "请输入手机号");
            String password = str(b, "password");
            JsonObject u = userByPhone(phone);
            if (num(b, "loginType") == 1) {
                useCode(phone, password);
                if (u == null) u = newUser(phone);
            } else if (u == null || password == null || !password.equals(str(u, "password"))) {
                throw new Fail("400103", "手机号或密码错误");
            }
            return signedIn(u);
        });
        act("GET userJson/logout", r -> tokens.remove(r.header("accesstoken")));
        on("GET userJson/userBaseDetail", r -> userView(me(r), fam(r)));
        act("PUT userJson/userBaseUpd", r -> copy(r.jo(), me(r), "nickName", "genderEnum", "remark", "userPic"));
        on("GET userJson/thirdPartyAccountInformation", r -> arr(in("third", "userId", uid(r))));
        pubAct("POST uums/user/verification/sms", r -> issue(need(r.param("phone"), "请输入手机号")));
        pub("POST uums/user/verification/check", r -> codeOk(r.param("phone"), r.param("code")));
        pubAct("PUT userJson/resetPassword", r -> {
            JsonObject u = userByPhone(r.param("phone"));
            if (u == null) throw new Fail("400104", "该手机号还没有注册");
            if (!codeOk(r.param("phone"), r.param("code"))) throw new Fail("400101", "验证码错误");
            setPassword(u, r.param("newPassword"));
            useCode(r.param("phone"), r.param("code"));
        });
        pubAct("PUT userJson/changePasswordByCode", r -> {
            JsonObject u = first(r.param("access_token")) == null ? me(r) : userOfToken(r.param("access_token"));
            if (u == null) u = me(r);
            if (!codeOk(str(u, "phone"), r.param("code"))) throw new Fail("400101", "验证码错误");
            setPassword(u, r.param("newPassword"));
            useCode(str(u, "phone"), r.param("code"));
        });
        pub("POST uums/user/complete-user", r -> {
            JsonObject b = r.jo();
            JsonObject u = r.user != null ? r.user : get("user", num(b, "userId"));
            if (u == null) u = get("user", r.header("dcuq"));
            // without a token only an account that signed in by SMS and has no password yet
            if (u == null || (r.user == null && !empty(str(u, "password")))) throw new Fail("401001", "请先登录");
            if (!empty(str(b, "password"))) setPassword(u, str(b, "password"));
            copy(b, u, "nickName", "userPic", "gender");
            JsonObject f = get("family", num(u, "familyId"));
            if (!empty(str(b, "familyName"))) {
                JsonObject old = get("family", num(b, "familyId"));
                if (old != null && isAdmin(num(old, "id"), num(u, "id"))) {
                    old.addProperty("familyName", str(b, "familyName").trim());
                    setAddress(old, str(b, "familyAddress"));
                    f = old;
                } else {
                    f = createFamily(u, str(b, "familyName").trim(), str(b, "familyAddress"));
                }
            }
            return obj("phone", str(u, "phone"), "username", str(u, "phone"), "nickName", str(u, "nickName"),
                    "email", str(u, "email"), "userPic", str(u, "userPic"), "gender", num(u, "gender"),
                    "familyName", str(f, "familyName"), "familyAddress", str(f, "address"));
        });
        act("PUT userJson/phoneChange", r -> {
            JsonObject u = me(r);
            String phone = need(r.param("newPhone"), "请输入新手机号");
            if (!codeOk(str(u, "phone"), r.param("oldCode")) || !codeOk(phone, r.param("newCode"))) {
                throw new Fail("400101", "验证码错误");
            }
            if (userByPhone(phone) != null) throw new Fail("400105", "该手机号已注册");
            codes.remove(str(u, "phone"));
            codes.remove(phone);
            u.addProperty("phone", phone);
        });
        act("POST userJson/verification/email", r -> issue(need(r.param("email"), "请输入邮箱")));
        act("PUT userJson/emailBind", r -> {
            useCode(r.param("email"), r.param("code"));
            me(r).addProperty("email", r.param("email"));
        });
        on("PUT userJson/bindThirdPartyAccount", r -> bindThird(uid(r), r.param("accTypeEnum"), thirdId(r)));
        pub("PUT userJson/loginThird", r -> {
            String type = need(r.param("accTypeEnum"), "缺少账号类型"), openId = need(thirdId(r), "缺少 openId");
            for (JsonObject t : in("third", "openId", openId)) {
                if (type.equals(str(t, "accTypeEnum"))) return signedIn(find("user", num(t, "userId")));
            }
            String tmp = UUID.randomUUID().toString();
            pendingThird.put(tmp, obj("accTypeEnum", type, "openId", openId));
            return obj("accessToken", "", "tmpToken", tmp);
        });
        pub("PUT userJson/phoneBind", r -> {
            JsonObject p = pendingThird.get(r.param("tmpToken"));
            if (p == null) throw new Fail("400106", "第三方授权已失效，请重新授权");
            String phone = need(r.param("phone"), "请输入手机号");
            useCode(phone, r.param("code"));
            pendingThird.remove(r.param("tmpToken"));
            JsonObject u = userByPhone(phone);
            if (u == null) u = newUser(phone);
            bindThird(num(u, "id"), str(p, "accTypeEnum"), str(p, "openId"));
            return signedIn(u);
        });
        act("PUT userJson/unbindThirdPartyAccount", r -> {
            int u = uid(r);
            String type = r.param("accTypeEnum");
            remove("third", t -> num(t, "userId") == u && Objects.equals(str(t, "accTypeEnum"), type));
        });
        pub("GET userJson/queryUseCache", r -> {
            JsonObject u = userOfToken(r.param("accessToken"));
            if (u == null) throw new Fail("401012", "登录已失效，请重新登录");
            return loginView(u, r.param("accessToken"));
        });
        on("POST userJson/uploadFile", r -> {
            JsonObject f = upload(r);
            me(r).addProperty("userPic", str(f, "url"));
            return f;
        });
        on("POST userJson/uploadSuggestFile", r -> upload(r));
        on("POST uums/user/file", r -> str(upload(r), "url"));
        // short-lived object storage (OSS) credentials; the stand-in keeps uploads (ApiStandIn.objects)
        on("GET device/auth/credentials/getAcs", r -> obj("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""),
                "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "securityToken", UUID.randomUUID().toString(), "bucketName", "wt-oss-web"));
        act("POST appSuggestJson/appUserSubmitSuggest", r -> {
            JsonObject s = r.jo().deepCopy();
            s.addProperty("userId", uid(r));
            add("suggest", s);
        });
        act("POST userJson/cancel", r -> {
            JsonObject u = me(r);
            int id = num(u, "id");
            useCode(str(u, "phone"), str(r.jo(), "verificationCode"));
            for (JsonObject m : in("member", "userId", id)) {
                JsonObject f = get("family", num(m, "familyId"));
                if (f != null && isAdmin(num(f, "id"), id)) deleteFamily(f);
            }
            for (String kind : new String[]{"member", "third", "msg", "mostUsed"}) {
                remove(kind, o -> num(o, "userId") == id || num(o, "notifyUserId") == id);
            }
            tokens.values().removeIf(v -> v == id);
            remove("user", u);
        });
        act("PUT pushJson/bindRationId", r -> me(r).addProperty("rationId", r.param("rationId")));
    }

    /** The third-party identity: WeChat sends its sign-in code (access_token), which names the WeChat user here. */
    private static String thirdId(Req r) {
        return "wechat".equals(r.param("accTypeEnum")) ? r.param("access_token") : r.param("openId");
    }

    private Object bindThird(int userId, String type, String openId) throws Fail {
        need(type, "缺少账号类型");
        need(openId, "缺少 openId");
        for (JsonObject t : in("third", "openId", openId)) {
            if (type.equals(str(t, "accTypeEnum")) && num(t, "userId") != userId) throw new Fail("400107", "该账号已绑定其他用户");
        }
        remove("third", t -> num(t, "userId") == userId && type.equals(str(t, "accTypeEnum")));
        add("third", obj("userId", userId, "accTypeEnum", type, "openId", openId, "name", type));
        return null;
    }

    private JsonObject upload(Req r) throws Fail {
        if (r.files.isEmpty()) throw new Fail("400108", "没有收到文件");
        JsonObject f = null;
        for (int i = 0; i < r.files.size(); i++) {
            int id = nextId++;
            files.put(id, r.files.get(i));
            String url = baseUrl + "files/" + id + "/" + r.fileNames.get(i);
            if (f == null) f = obj("url", url, "urlAbs", url);
        }
        return f;
    }

    // ------------------------------------------------------------------ families, members, friends

    private void families() {
        on("GET familyJson/familyList", r -> arr(familyViews(me(r))));
        on("GET family2Json/familyAndAreaList", r -> {
            List<JsonObject> list = familyViews(me(r));
            for (JsonObject f : list) f.add("areaList", arr(areaViews(num(f, "id"), false)));
            return page(r, list, "currentPage");
        });
        on("GET family2Json/familyCountInfoList", r -> page(r, familyViews(me(r)), "currentPage"));
        on("POST familyJson/familyAdd", r -> num(createFamily(me(r), need(r.param("familyName"), "请输入家庭名称"), r.param("address")), "id"));
        act("PUT familyJson/familyDel", r -> deleteFamily(admin(r, r.intParam("familyId"))));
        act("PUT familyJson/familyLeave", r -> leave(family(r, r.intParam("familyId")), me(r)));
        on("GET familyJson/familyDetail", r -> familyView(family(r, null), me(r)));
        on("GET family2Json/familyDetail", r -> familyView(family(r, r.intParam("familyId")), me(r)));
        on("PUT familyJson/familyBaseUpd", this::updateFamily);
        on("PUT family2Json/familyBaseUpd", this::updateFamily);
        act("PUT familyJson/switchDefaultFamily", r -> me(r).addProperty("familyId", num(family(r, r.intParam("goalFamilyId")), "id")));
        act("PUT family2Json/switchDefaultArea", r -> {
            JsonObject a = find("area", r.intParam("areaId"));
            JsonObject f = family(r, num(a, "familyId"));
            member(num(f, "id"), uid(r)).addProperty("defaultAreaId", num(a, "id"));
            me(r).addProperty("familyId", num(f, "id"));
        });
        on("GET familyJson/familyUserList", r -> familyView(family(r, null), me(r)).get("userList"));
        act("PUT familyJson/familyHasUserDel", r -> {
            JsonObject f = admin(r, r.intParam("familyId"));
            JsonObject u = find("user", r.param("memberId"));
            leave(f, u);
            notify(num(u, "id"), num(f, "id"), "家庭成员变更", "您已被移出家庭「" + str(f, "familyName") + "」",
                    "familyRemove", obj("familyId", str(f, "id"), "familyName", str(f, "familyName")));
        });
        on("POST familyJson/familyTransfer", r -> transfer(r, null));
        on("POST family2Json/familyTransfer", r -> transfer(r, r.intParam("familyId")));
        on("PUT family2Json/inviteUserPushMsg", r -> invite(r, r.intParam("familyId"), userByPhone(r.param("phone"))));
        on("PUT familyJson/inviteUserPushMsg", r -> invite(r, null, userByPhone(r.param("phone"))));
        on("POST familyJson/inviteUserPushMsgByQrcode", r -> invite(r, r.intParam("familyId"), get("user", r.param("invitedUserId"))));
        on("PUT familyJson/inviteUser", r -> invite(r, null,
                r.intParam("goalUserId") != null ? get("user", r.intParam("goalUserId")) : userByPhone(r.param("phone"))));
        act("POST family2Json/remarks", r -> {
            JsonObject b = r.jo();
            JsonObject f = family(r, num(b, "familyId"));
            JsonObject m = member(num(f, "id"), num(b, "userId"));
            if (m == null) throw new Fail("404003", "该用户不是家庭成员");
            m.addProperty("remark", str(b, "remarks"));
        });
        on("GET familyJson/familyFriendList", r -> arr(in("friend", "ownerId", uid(r))));
        on("GET familyJson/familyFriendCount", r -> in("friend", "ownerId", uid(r)).size());
        act("POST familyJson/v2/familyFriendAdd", r -> {
            JsonObject f = add("friend", obj("ownerId", uid(r), "nickName", need(r.param("nickName"), "请输入昵称"),
                    "userPic", r.param("photoPath"), "createTimeMs", now()));
            f.addProperty("userId", num(f, "id"));
        });
        act("POST familyJson/familyFriendDel", r -> {
            JsonObject f = find("friend", r.intParam("friendId"));
            if (num(f, "ownerId") != uid(r)) throw new Fail("403003", "不能删除别人的亲友");
            remove("friend", f);
        });
    }

    // ------------------------------------------------------------------ areas and rooms

    private JsonObject newArea(int familyId, String name, boolean isDefault) {
        return add("area", obj("familyId", familyId, "name", name, "stateEnum", "normal",
                "ifDefaultEnum", isDefault ? "yes" : "no"));
    }

    private JsonObject area(Req r, Object id) throws Fail {
        JsonObject a = find("area", id);
        family(r, num(a, "familyId"));
        return a;
    }

    private List<JsonObject> areaViews(int familyId, boolean withRooms) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : in("area", "familyId", familyId)) {
            JsonObject v = a.deepCopy();
            if (withRooms) v.add("roomVoList", arr(roomViews(in("room", "areaId", num(a, "id")))));
            out.add(v);
        }
        out.sort(Comparator.comparingInt(o -> num(o, "order")));
        return out;
    }

    private JsonObject room(Req r, Object id) throws Fail {
        JsonObject ro = find("room", id);
        family(r, num(ro, "familyId"));
        return ro;
    }

    private String roomName(int roomId) {
        JsonObject ro = get("room", roomId);
        return ro == null ? "" : str(ro, "roomName");
    }

    /** Fields of data.Room, data.model.Room and RoomBean. */
    private JsonObject roomView(JsonObject ro) {
        JsonObject v = ro.deepCopy();
        int id = num(ro, "id");
        v.addProperty("name", str(ro, "roomName"));
        v.addProperty("backgroundUrlAbs", str(ro, "backgroundUrl"));
        int devices = 0, shown = 0;
        for (JsonObject d : in("device", "roomId", id)) {
            devices++;
            if (!"hidden".equals(str(d, "stateEnum"))) shown++;
        }
        v.addProperty("deviceCount", devices);
        v.addProperty("showDeviceCount", shown);
        v.addProperty("sceneCount", in("scene", "roomId", id).size());
        v.addProperty("ifDefault", 0);
        return v;
    }

    private List<JsonObject> roomViews(List<JsonObject> rooms) {
        rooms.sort(Comparator.comparingInt((JsonObject o) -> num(o, "order")).thenComparingInt(o -> num(o, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ro : rooms) out.add(roomView(ro));
        return out;
    }

    /** Rooms of an area, or of the whole current family when no area is named. */
    private List<JsonObject> rooms(Req r, Integer areaId) throws Fail {
        if (areaId != null && areaId > 0) return roomViews(in("room", "areaId", num(area(r, areaId), "id")));
        return roomViews(in("room", "familyId", num(family(r, null), "id")));
    }

    private void checkRoomName(int areaId, int roomId, String name) throws Fail {
        for (JsonObject ro : in("room", "areaId", areaId)) {
            if (num(ro, "id") != roomId && name.equals(str(ro, "roomName"))) throw new Fail("400301", "房间名称已存在");
        }
    }

    private void updateRoom(Req r, JsonObject b) throws Fail {
        JsonObject ro = room(r, str(b, "id"));
        int areaId = num(b, "areaId") > 0 ? num(area(r, num(b, "areaId")), "id") : num(ro, "areaId");
        if (areaId != num(ro, "areaId") && num(get("area", areaId), "familyId") != num(ro, "familyId")) {
            throw new Fail("400302", "不能移到其他家庭");
        }
        String name = empty(str(b, "roomName")) ? str(ro, "roomName") : str(b, "roomName").trim();
        checkRoomName(areaId, num(ro, "id"), name);
        ro.addProperty("roomName", name);
        ro.addProperty("areaId", areaId);
        copy(b, ro, "backgroundUrl", "stateEnum", "order");
    }

    private void deleteRoom(JsonObject ro) {
        int id = num(ro, "id");
        for (JsonObject d : in("device", "roomId", id)) d.addProperty("roomId", 0);
        for (JsonObject s : in("scene", "roomId", id)) s.addProperty("roomId", 0);
        remove("room", ro);
    }

    private void deleteArea(JsonObject a) throws Fail {
        int fid = num(a, "familyId"), id = num(a, "id");
        if (in("area", "familyId", fid).size() <= 1) throw new Fail("400303", "至少保留一个区域");
        for (JsonObject ro : in("room", "areaId", id)) deleteRoom(ro);
        remove("area", a);
        JsonObject rest = in("area", "familyId", fid).get(0);
        if ("yes".equals(str(a, "ifDefaultEnum"))) rest.addProperty("ifDefaultEnum", "yes");
        for (JsonObject m : in("member", "defaultAreaId", id)) m.addProperty("defaultAreaId", num(rest, "id"));
    }

    private void rooms() {
        on("POST family2Json/addArea", r -> {
            JsonObject b = r.jo();
            JsonObject f = admin(r, num(b, "familyId"));
            String name = need(str(b, "name"), "请输入区域名称");
            if (!all("area", a -> num(a, "familyId") == num(f, "id") && name.equals(str(a, "name"))).isEmpty()) {
                throw new Fail("400304", "区域名称已存在");
            }
            return num(newArea(num(f, "id"), name, false), "id");
        });
        on("GET family2Json/areaList", r -> page(r, areaViews(num(family(r, r.intParam("familyId")), "id"), false), "currentPage"));
        on("GET family2Json/areaAndRoomList", r -> page(r, areaViews(num(family(r, r.intParam("familyId")), "id"), true), "currentPage"));
        act("POST family2Json/areaUpd", r -> {
            for (JsonObject e : objs(r.ja())) copy(e, area(r, str(e, "id")), "name", "order", "stateEnum");
        });
        act("PUT family2Json/areaDel", r -> {
            for (String id : ids(r.ja())) deleteArea(area(r, id));
        });
        on("GET family2Json/roomList", r -> page(r, rooms(r, r.intParam("areaId")), "currentPage"));
        on("GET family2Json/roomAndDeviceCountList", r -> page(r, rooms(r, r.intParam("areaId")), "currentPage"));
        on("GET roomJson/family/room/page-list", r -> page(r, rooms(r, null), "pageNum"));
        on("POST room/list", r -> {
            JsonArray list = arr(roomViews(in("room", "familyId", num(family(r, num(r.jo(), "familyId")), "id"))));
            return obj("page", 1, "total", list.size(), "totalPage", 1, "dataList", list, "data", list);
        });
        on("POST roomJson/roomAdd", r -> {
            JsonObject b = r.jo();
            JsonObject f = family(r, null);
            int areaId = num(b, "areaId") > 0 ? num(area(r, num(b, "areaId")), "id") : defaultArea(num(f, "id"), uid(r));
            if (num(get("area", areaId), "familyId") != num(f, "id")) f = family(r, num(get("area", areaId), "familyId"));
            String name = need(str(b, "roomName"), "请输入房间名称");
            checkRoomName(areaId, 0, name);
            JsonObject ro = add("room", obj("familyId", num(f, "id"), "areaId", areaId, "roomName", name,
                    "backgroundUrl", str(b, "backgroundUrl"), "stateEnum", "normal", "order", in("room", "areaId", areaId).size()));
            return num(ro, "id");
        });
        act("PUT roomJson/roomUpd", r -> updateRoom(r, r.jo()));
        act("PUT roomJson/roomUpdBath", r -> {
            for (JsonObject e : objs(r.ja())) updateRoom(r, e);
        });
        act("PUT roomJson/roomDel/{}", r -> deleteRoom(room(r, r.tail)));
        act("PUT roomJson/roomBatchDel", r -> {
            for (String id : ids(r.ja())) deleteRoom(room(r, id));
        });
        act("PUT roomJson/roomOrderBatch", r -> {
            int i = 0;
            for (String id : ids(r.ja())) room(r, id).addProperty("order", i++);
        });
        on("GET family2Json/roomSceneCount", r -> in("scene", "roomId", num(room(r, r.param("roomId")), "id")).size());
        on("GET roomJson/roomAbout", r -> obj("haveDevice", !in("device", "familyId", fam(r)).isEmpty(),
                "haveScene", !in("scene", "familyId", fam(r)).isEmpty()));
        on("GET roomJson/roomListByDevice", r -> {
            JsonObject d = device(r, r.param("dataId"));
            List<String> ctrl = ids(d.get("ctrlRoomIds"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : roomViews(in("room", "familyId", num(d, "familyId")))) {
                if ("hidden".equals(str(v, "stateEnum")) && !Boolean.TRUE.equals(r.boolParam("showHidden"))) continue;
                boolean sel = ctrl.contains(str(v, "id")) || num(v, "id") == num(d, "roomId");
                v.addProperty("ifSelect", sel ? 1 : 0);
                v.addProperty("isChecked", sel);
                out.add(v);
            }
            return arr(out);
        });
        on("POST deviceJson/deviceUserCtrlRoomByDataIdAndDataType", r -> ctrlRooms(r, r.param("dataId")));
        on("POST deviceJson/deviceUserCtrlRoom", r -> ctrlRooms(r, r.param("deviceId")));
    }

    private Object ctrlRooms(Req r, String deviceId) throws Fail {
        JsonObject d = device(r, deviceId);
        JsonArray a = new JsonArray();
        for (String id : ids(r.ja())) a.add(num(room(r, id), "id"));
        d.add("ctrlRoomIds", a);
        return null;
    }

    // ------------------------------------------------------------------ devices

    /** A device of one of the caller's families, by id or by MAC. */
    private JsonObject device(Req r, String key) throws Fail {
        JsonObject d = toInt(key) != null ? get("device", key) : null;
        if (d == null && key != null) {
            for (JsonObject x : all("device", x -> key.equalsIgnoreCase(str(x, "deviceMac")))) {
                if (d == null || num(x, "deviceIndex") < num(d, "deviceIndex")) d = x;
            }
        }
        if (d == null) throw new Fail("404004", "设备不存在");
        family(r, num(d, "familyId"));
        return d;
    }

    private JsonObject device(Req r, Integer id) throws Fail {
        return device(r, id == null ? null : String.valueOf(id));
    }

    private boolean isGateway(JsonObject d) {
        return "gateway".equals(str(d, "dataTypeEnum")) || num(d, "ifGateway") == 1;
    }

    /** DeviceResponse / Device / ActiveResponse / EditCommonResponse fields from a stored device. */
    private JsonObject deviceView(JsonObject d) {
        JsonObject v = d.deepCopy();
        String id = str(d, "id");
        int room = num(d, "roomId");
        int phys = d.has("physicalRoomId") ? num(d, "physicalRoomId") : room;
        put(v, "dataId", id);
        put(v, "deviceId", id);
        if (!v.has("dataTypeEnum")) v.addProperty("dataTypeEnum", "endpoint");
        put(v, "deviceName", str(d, "name"));
        put(v, "goalDeviceRoomId", room);
        put(v, "goalDeviceRoomName", roomName(room));
        put(v, "roomName", roomName(room));
        put(v, "physicalRoomId", phys);
        put(v, "physicalRoomName", roomName(phys));
        put(v, "deviceParentRoomId", phys);
        put(v, "deviceParentRoomName", roomName(phys));
        put(v, "endpointIndex", num(d, "deviceIndex"));
        put(v, "ifMostUsed", !all("mostUsed", m -> id.equals(str(m, "dataId"))).isEmpty());
        put(v, "deviceBindCount", all("device", x -> isGateway(d) && (id.equals(str(x, "gatewayId"))
                || Objects.equals(str(d, "deviceMac"), str(x, "gatewayId")))).size());
        put(v, "bindCount", v.get("deviceBindCount"));
        JsonObject scene = get("scene", str(d, "bindSceneId"));
        if (scene != null) put(v, "bindSceneName", str(scene, "sceneName"));
        int owned = 0; // the scenes that use the device, as sceneListByEndpointId lists them
        for (JsonObject s : in("scene", "familyId", num(d, "familyId"))) {
            boolean uses = false;
            for (JsonObject a : objs(s.get("actionList"))) uses |= id.equals(str(a, "endpointId"));
            for (JsonObject c : objs(s.get("conditionList"))) uses |= id.equals(str(c, "endpointId"));
            if (uses) owned++;
        }
        put(v, "ownedCount", owned);
        if (d.has("versionLong")) { // a device that reports its firmware version
            put(v, "hasNewVersion", firmware(d) != null);
            put(v, "versionDesc", str(firmware(d), "versionDesc"));
            v.add("versionNewAppVo", versionView(d));
        }
        String mac = str(d, "deviceMac");
        if (mac != null && !v.has("endpointList")) {
            // the endpoints sharing the device's MAC, each with the scene bound to it
            JsonArray eps = new JsonArray();
            for (JsonObject x : all("device", x -> mac.equalsIgnoreCase(str(x, "deviceMac")) && num(x, "familyId") == num(d, "familyId"))) {
                JsonObject e = obj("dataId", str(x, "id"), "deviceName", str(x, "name"), "deviceMac", mac,
                        "endpointIndex", num(x, "deviceIndex"), "dataTypeEnum", first(str(x, "dataTypeEnum"), "endpoint"),
                        "zigbeeTypeEnum", str(x, "zigbeeTypeEnum"), "deviceStateEnum", str(x, "deviceStateEnum"));
                JsonObject bound = get("scene", str(x, "bindSceneId"));
                String used = bound == null ? str(x, "id") : str(bound, "id");
                if (bound != null) put(e, "bindSceneId", used);
                if (bound != null) put(e, "bindSceneName", str(bound, "sceneName"));
                put(e, "ifMostUsed", !all("mostUsed", m -> used.equals(str(m, "dataId"))).isEmpty());
                eps.add(e);
            }
            v.add("endpointList", eps);
        }
        JsonObject knob = get("device", str(d, "knobeTargetId"));
        if (knob != null) {
            JsonObject k = knob.deepCopy();
            put(k, "dataId", str(knob, "id"));
            put(k, "deviceName", str(knob, "name"));
            v.add("knobeBindEndpoint", k);
        }
        if ("RC03".equals(str(d, "zigbeeTypeEnum"))) {
            // an IR blaster lists its remotes, one slot each
            JsonArray slots = new JsonArray();
            for (JsonObject x : in("device", "parentMac", str(d, "deviceMac"))) {
                slots.add(obj("slotIndex", num(x, "deviceIndex"), "id", num(x, "id"), "bindEndpointDataList", arr(java.util.Collections.singletonList(
                        obj("deviceName", str(x, "name"), "roomId", num(x, "roomId"), "index", num(x, "deviceIndex"),
                                "deviceSlotId", num(x, "id"), "bindEndpointId", num(x, "id"))))));
            }
            v.add("deviceBindInfoVoList", slots);
        }
        if ("P1".equals(str(d, "zigbeeTypeEnum")) || "P6".equals(str(d, "zigbeeTypeEnum"))) {
            // a panel lists its four binding slots (deviceIndex 1-4), an empty one with bindId -1
            JsonArray slots = new JsonArray();
            for (int i = 1; i <= 4; i++) {
                JsonObject bound = obj("deviceIndex", i, "bindId", -1);
                for (JsonObject e : objs(d.get("indexBindVoList"))) if (num(e, "deviceIndex") == i) bound = e.deepCopy();
                slots.add(bound);
            }
            v.add("indexBindVoList", slots);
        }
        return v;
    }

    private JsonArray deviceViews(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject d : list) a.add(deviceView(d));
        return a;
    }

    private List<JsonObject> viewList(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : list) out.add(deviceView(d));
        return out;
    }

    /** Devices of the current family, filtered by whichever list filters the call sends. */
    private List<JsonObject> filterDevices(Req r, int familyId) {
        Integer room = r.intParam("roomId"), category = r.intParam("categoryId");
        boolean exclude = Boolean.TRUE.equals(r.boolParam("ifExclude"));
        List<String> rooms = r.all("roomIdList"), zigbee = r.all("zigbeeTypeEnumList"), types = r.all("deviceTypeIdList");
        String state = r.param("deviceStateEnum"), type = r.param("zigbeeTypeEnum");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : in("device", "familyId", familyId)) {
            if (room != null && (num(d, "roomId") == room) == exclude) continue;
            if (category != null && num(d, "categoryId") != category) continue;
            if (!empty(state) && !state.equals(str(d, "deviceStateEnum"))) continue;
            if (!empty(type) && !type.equals(str(d, "zigbeeTypeEnum"))) continue;
            if (!rooms.isEmpty() && !rooms.contains(String.valueOf(num(d, "roomId")))) continue;
            if (!zigbee.isEmpty() && !zigbee.contains(str(d, "zigbeeTypeEnum"))) continue;
            if (!types.isEmpty() && !types.contains(str(d, "deviceTypeId"))) continue;
            out.add(d);
        }
        return viewList(out);
    }

    private List<JsonObject> subDevices(JsonObject gateway) {
        String id = str(gateway, "id"), mac = str(gateway, "deviceMac");
        return all("device", d -> id.equals(str(d, "gatewayId")) || (mac != null && mac.equals(str(d, "gatewayId"))));
    }

    private void moveDevice(Req r, JsonObject d, int roomId) throws Fail {
        if (roomId > 0 && num(room(r, roomId), "familyId") != num(d, "familyId")) throw new Fail("400302", "不能移到其他家庭");
        d.addProperty("roomId", roomId);
    }

    private void deleteDevice(Req r, JsonObject d) throws Fail {
        if (isGateway(d)) for (JsonObject sub : subDevices(d)) deleteDevice(r, sub);
        String id = str(d, "id");
        remove("mostUsed", m -> id.equals(str(m, "dataId")));
        remove("device", d);
        log(r, d, "删除设备", str(d, "name"));
    }

    /** Binds a device to a family (or updates it when its MAC and index are known there). */
    private JsonObject bindDevice(int familyId, JsonObject fields) throws Fail {
        String mac = str(fields, "deviceMac");
        int index = num(fields, "deviceIndex");
        JsonObject d = null;
        if (mac != null) {
            for (JsonObject x : all("device", x -> mac.equalsIgnoreCase(str(x, "deviceMac")) && num(x, "deviceIndex") == index)) d = x;
        }
        if (d != null && num(d, "familyId") != familyId) throw new Fail("400401", "设备已被其他家庭绑定");
        JsonObject v = mac == null ? null : validated.get(mac.toUpperCase());
        if (d == null) {
            d = add("device", obj("familyId", familyId, "roomId", 0, "dataTypeEnum", "endpoint",
                    "deviceStateEnum", "online", "bindTimeMs", now()));
            if (v != null) put(d, "typeCode", str(v, "deviceType"));
            JsonObject type = productType(first(str(fields, "typeCode"), str(d, "typeCode")));
            if (type != null) {
                put(d, "deviceTypeId", num(type, "id"));
                copy(type, d, "categoryId", "zigbeeTypeEnum", "typeName", "typeIconUrlAbs", "productName");
            }
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("familyId")) d.add(e.getKey(), e.getValue());
        }
        if (empty(str(d, "name"))) put(d, "name", first(str(d, "deviceName"), str(d, "typeName"), "设备" + str(d, "id")));
        if (num(d, "roomId") > 0 && get("room", num(d, "roomId")) == null) d.addProperty("roomId", 0);
        return d;
    }

    JsonObject reportDevice(String bindCode, JsonObject fields) throws Fail {
        JsonObject u = userOfToken(bindCode);
        if (u == null) throw new Fail("401012", "绑定码无效");
        if (get("family", num(u, "familyId")) == null) throw new Fail("404002", "家庭不存在");
        JsonObject d = bindDevice(num(u, "familyId"), fields);
        // an outlet's meter reading (Wh): what it rose by since the last reading is kept as consumed now
        for (JsonObject a : objs(fields.get("attrs"))) {
            if (num(a, "attrHex") != METER_READING) continue;
            double reading = Double.parseDouble(str(a, "attrValue")), last = 0;
            for (JsonObject e : in("electric", "deviceId", num(d, "id"))) last = Math.max(last, e.get("reading").getAsDouble());
            if (reading > last) add("electric", obj("deviceId", num(d, "id"), "familyId", num(d, "familyId"),
                    "timeMs", now(), "reading", reading, "wh", reading - last));
        }
        return deviceView(d);
    }

    /** What the devices whose field (deviceId or familyId) has this value consumed in [from, to), in Wh. */
    private double consumed(String field, int value, long from, long to) {
        double wh = 0;
        for (JsonObject e : in("electric", field, value)) {
            long t = e.get("timeMs").getAsLong();
            if (t >= from && t < to) wh += e.get("wh").getAsDouble();
        }
        return wh;
    }

    private JsonObject productType(String typeCode) {
        if (typeCode == null) return null;
        for (JsonObject p : all("productType", p -> typeCode.equals(str(p, "typeCode")) || typeCode.equals(str(p, "id")))) return p;
        return null;
    }

    /** Records a command for the device, keeps the value as the device's state and logs it. */
    private void command(Req r, JsonObject d, String cmdKey, String value) throws Fail {
        need(cmdKey, "缺少指令");
        JsonObject c = obj("endpointId", num(d, "id"), "deviceMac", str(d, "deviceMac"), "deviceIndex", num(d, "deviceIndex"),
                "cmdKey", cmdKey, "cmdValue1", value, "timeMs", now());
        commands.add(c);
        JsonArray attrs = d.has("attrs") && d.get("attrs").isJsonArray() ? d.getAsJsonArray("attrs") : new JsonArray();
        JsonObject attr = null;
        for (JsonObject a : objs(attrs)) if (cmdKey.equals(str(a, "attrDesc"))) attr = a;
        if (attr == null) {
            attr = obj("attrDesc", cmdKey);
            attrs.add(attr);
        }
        put(attr, "attrValue", value);
        d.add("attrs", attrs);
        d.addProperty("lastUsedMs", now());
        log(r, d, str(d, "name"), cmdKey + (value == null ? "" : " " + value));
        if ("lockOnOff".equals(cmdKey) && "1".equals(value)) lockLog(d, r, "openLock", null); // the lock reports each opening
    }

    private void commandAll(Req r, List<String> endpointIds, String cmdKey, String value) throws Fail {
        for (String id : endpointIds) {
            JsonObject d = device(r, id);
            List<String> members = ids(d.get("endpointIdList"));
            if (members.isEmpty()) command(r, d, cmdKey, value);
            else commandAll(r, members, cmdKey, value);
        }
    }

    /** Sets a field of a nested object of the device (screenVo, colorLight, deviceAttributeValueVoList, ...). */
    private static void setIn(JsonObject d, String object, String key, String value) {
        if (!d.has(object) || !d.get(object).isJsonObject()) d.add(object, new JsonObject());
        put(d.getAsJsonObject(object), key, value);
    }

    private void devices() {
        act("POST device/device-bind-room", r -> {
            JsonObject b = r.jo();
            for (String id : ids(b.get("deviceIds"))) moveDevice(r, device(r, id), num(b, "roomId"));
        });
        Action move = r -> {
            JsonObject b = r.jo();
            moveDevice(r, device(r, first(str(b, "dataId"), str(b, "deviceId"), str(b, "endpointId"))), num(b, "roomId"));
        };
        act("PUT deviceJson/goalDeviceRoomUpd", move);
        act("PUT deviceJson/v2/goalDeviceRoomUpd", move);
        act("PUT deviceJson/goalDeviceRoomUpdByDeviceId", move);
        Action batch = r -> {
            JsonObject b = r.jo();
            for (String id : ids(b.get("endpointIdList"))) moveDevice(r, device(r, id), num(b, "roomId"));
            for (JsonObject e : objs(b.get("dataList"))) {
                moveDevice(r, device(r, first(str(e, "dataId"), str(e, "endpointId"))), num(e, "roomId") != 0 ? num(e, "roomId") : num(b, "roomId"));
            }
        };
        act("PUT deviceJson/goalDeviceRoomUpdBatch", batch);
        act("PUT deviceJson/v2/goalDeviceRoomUpdBatch", batch);
        act("PUT deviceJson/physicalRoomHasDeviceUpd", r -> {
            JsonObject b = r.jo();
            JsonObject d = device(r, str(b, "dataId"));
            if (num(b, "roomId") > 0) room(r, num(b, "roomId"));
            d.addProperty("physicalRoomId", num(b, "roomId"));
        });
        act("POST deviceJson/deviceBindRoomNew", r -> moveDevice(r, device(r, r.param("deviceId")), r.intParam("roomId", 0)));
        act("PUT deviceJson/deviceUpd", r -> {
            JsonObject d = device(r, str(r.jo(), "dataId"));
            d.addProperty("name", need(str(r.jo(), "deviceName"), "请输入设备名称"));
            log(r, d, "修改设备名称", str(d, "name"));
        });
        act("POST deviceJson/deviceDel", r -> deleteDevice(r, device(r, str(r.jo(), "dataId"))));
        on("GET deviceJson/deviceDetail", r -> deviceView(device(r, r.param("dataId"))));
        on("GET deviceJson/deviceDetailByIndex", r -> {
            String mac = need(r.param("deviceMac"), "缺少设备 MAC");
            int index = r.intParam("deviceIndex", 0);
            JsonObject d = device(r, mac);
            for (JsonObject x : all("device", x -> mac.equalsIgnoreCase(str(x, "deviceMac")) && num(x, "deviceIndex") == index)) d = x;
            return deviceView(d);
        });
        on("POST device/list-from-app", r -> {
            JsonArray list = deviceViews(in("device", "familyId", num(family(r, num(r.jo(), "familyId")), "id")));
            return obj("page", 1, "total", list.size(), "totalPage", 1, "dataList", list);
        });
        Handler list = r -> page(r, filterDevices(r, fam(r)), "currentPage");
        on("GET deviceJson/deviceList", list);
        on("GET deviceJson/device/page-list", list);
        on("GET deviceJson/group/device/list", r -> {
            List<JsonObject> out = filterDevices(r, fam(r));
            out.removeIf(d -> d.has("endpointIdList"));
            return arr(out);
        });
        on("GET deviceJson/deviceList4LogicGroupAdd", r -> {
            List<JsonObject> out = filterDevices(r, fam(r));
            out.removeIf(d -> d.has("endpointIdList") || isGateway(d));
            return arr(out);
        });
        Handler ofLevel = r -> {
            List<JsonObject> out = filterDevices(r, fam(r));
            out.removeIf(d -> isGateway(d) || d.has("endpointIdList"));
            return arr(out);
        };
        on("GET deviceJson/deviceListOfLevelSupport", ofLevel);
        on("GET deviceJson/deviceListSupportLevelCtl", ofLevel);
        on("GET deviceJson/deviceCount", r -> in("device", "familyId", fam(r)).size());
        Handler byGateway = r -> page(r, viewList(subDevices(device(r, r.param("gatewayId")))), "currentPage");
        on("GET deviceJson/deviceListByGatewayV2", byGateway);
        on("GET deviceJson/deviceListByGateway", byGateway);
        Handler gateways = r -> {
            int f = fam(r);
            return page(r, viewList(all("device", d -> num(d, "familyId") == f && isGateway(d))), "pageNum");
        };
        on("GET deviceJson/gatewayList", gateways);
        on("GET deviceJson/gateway/page-list", gateways);
        on("GET productCategory/gatewayListOfSupportDeviceType", gateways);
        on("GET productCategory/getGatewaysBySupportProtocol", gateways);
        act("PUT deviceJson/gatewaySetRead", r -> device(r, r.param("gatewayId")).addProperty("ifReadEnum", "yes"));
        act("POST deviceJson/unbindGateway", r -> deleteDevice(r, device(r, r.param("gatewayId"))));
        act("GET gateway/open-network", r -> {
            JsonObject g = device(r, r.param("id"));
            command(r, g, "open_network", String.valueOf(r.intParam("time", 0)));
            g.addProperty("networkOpenUntilMs", now() + 1000L * r.intParam("time", 0));
        });
        act("GET gateway/close-network", r -> {
            JsonObject g = device(r, r.param("id"));
            command(r, g, "close_network", null);
            g.remove("networkOpenUntilMs");
        });
        act("POST gateway/device-off-network", r -> {
            JsonObject g = device(r, str(r.jo(), "deviceId"));
            List<String> sns = ids(r.jo().get("qrcodeList"));
            command(r, g, "device_off_network", String.join(",", sns));
            for (JsonObject d : subDevices(g)) if (sns.contains(str(d, "snCode")) || sns.contains(str(d, "deviceMac"))) deleteDevice(r, d);
        });
        act("POST deviceJson/checkG2", r -> {
            for (JsonObject d : in("device", "deviceMac", r.param("deviceMac"))) {
                if (num(d, "familyId") != fam(r)) throw new Fail("400401", "设备已被其他家庭绑定");
            }
        });
        on("POST deviceJson/validateDevice", r -> {
            JsonObject b = r.jo();
            String mac = str(b, "deviceMac");
            if (empty(mac)) return obj("result", 0);
            for (JsonObject d : all("device", d -> mac.equalsIgnoreCase(str(d, "deviceMac")))) {
                if (num(d, "familyId") != fam(r)) throw new Fail("400401", "设备已被其他家庭绑定");
            }
            validated.put(mac.toUpperCase(), b.deepCopy());
            return obj("result", 1);
        });
        on("GET productCategory/deviceTypeByDeviceMac", r -> {
            String mac = need(r.param("deviceMac"), "缺少设备 MAC");
            JsonObject v = validated.get(mac.toUpperCase());
            String typeCode = v != null ? str(v, "deviceType") : null;
            for (JsonObject d : in("device", "deviceMac", mac)) typeCode = first(typeCode, str(d, "typeCode"));
            JsonObject type = productType(typeCode);
            if (type == null) throw new Fail("404005", "未知的设备类型");
            return type;
        });
        on("POST deviceJson/deviceBindByMac", r -> {
            JsonObject b = r.jo();
            JsonObject u = first(str(b, "bindCode")) == null ? me(r) : userOfToken(str(b, "bindCode"));
            if (u == null) throw new Fail("401012", "绑定码无效");
            JsonObject fields = obj("deviceMac", need(str(b, "deviceMac"), "缺少设备 MAC"), "vpnip", str(b, "vpnip"));
            JsonObject d = bindDevice(num(u, "familyId"), fields);
            log(r, d, "添加设备", str(d, "name"));
            return obj("deviceId", str(d, "id"), "familyId", num(d, "familyId"));
        });
        on("GET deviceJson/validateBindDevice", r -> {
            String mac = need(r.param("mac"), "缺少设备 MAC");
            for (JsonObject d : all("device", d -> mac.equalsIgnoreCase(str(d, "deviceMac")))) {
                if (num(d, "familyId") == fam(r)) return str(d, "id");
            }
            throw new Fail("404006", "设备尚未上线绑定");
        });
        on("POST deviceJson/wifiLockAdd", r -> {
            JsonObject d = bindDevice(fam(r), obj("deviceMac", need(r.param("deviceMac"), "缺少设备 MAC"), "typeCode", "wifi_lock"));
            log(r, d, "添加设备", str(d, "name"));
            return str(d, "id"); // the binding id that the room screens use next
        });
        act("POST deviceP2/deviceLogin", r -> {
            JsonObject b = r.jo();
            JsonObject u = first(str(b, "bindCode")) == null ? me(r) : userOfToken(str(b, "bindCode"));
            if (u == null) throw new Fail("401012", "绑定码无效");
            JsonObject fields = obj("deviceMac", need(str(b, "deviceMac"), "缺少设备 MAC"));
            copy(b, fields, "deviceName", "productKey", "deviceSecret");
            JsonObject d = bindDevice(num(u, "familyId"), fields);
            log(r, d, "添加设备", str(d, "name"));
        });
        on("GET device/check-product-device", r -> {
            JsonObject type = productType(r.param("productKey"));
            if (type == null) throw new Fail("404005", "未知的产品");
            return type;
        });
        // commands
        act("POST deviceJson/endpointOperate", r -> {
            String id = str(device(r, first(r.param("endpointId"), r.param("deviceMac"))), "id");
            commandAll(r, java.util.Collections.singletonList(id), r.param("cmdKey"), r.param("cmdValue1"));
        });
        act("POST deviceJson/endpointOperateZigbeeZcl", r -> {
            commandAll(r, java.util.Collections.singletonList(r.param("endpointId")), r.param("cmdKey"), r.param("cmdValue1"));
        });
        act("POST deviceJson/endpointOperateZigbeeZclByIndex", r -> {
            String mac = need(r.param("deviceMac"), "缺少设备 MAC");
            int index = r.intParam("deviceIndex", 0);
            JsonObject d = device(r, mac);
            for (JsonObject x : all("device", x -> mac.equalsIgnoreCase(str(x, "deviceMac")) && num(x, "deviceIndex") == index)) d = x;
            command(r, d, r.param("cmdKey"), r.param("cmdValue1"));
        });
        act("POST deviceJson/v2/endpointOperateZigbeeZclMulti", r -> {
            for (JsonObject e : objs(r.ja())) {
                for (JsonObject p : objs(e.get("paramList"))) {
                    commandAll(r, java.util.Collections.singletonList(str(e, "endpointId")), str(p, "cmdKey"), str(p, "cmdValue1"));
                }
            }
        });
        act("POST ctrl/switch-device", r -> {
            JsonObject b = r.jo();
            String mac = need(str(b, "devicemac"), "缺少设备 MAC");
            int index = num(b, "deviceindex");
            JsonObject d = device(r, mac);
            for (JsonObject x : all("device", x -> mac.equalsIgnoreCase(str(x, "deviceMac")) && num(x, "deviceIndex") == index)) d = x;
            command(r, d, "switch", str(b, "attrvalue"));
        });
        act("POST deviceJson/endpointOperateLightMode", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            command(r, d, "light_mode", r.param("modeCode"));
            setIn(d, "colorLight", "modeCode", r.param("modeCode"));
        });
        act("PUT deviceJson/colorLight/switchChildMode", r -> {
            JsonObject d = device(r, str(r.jo(), "endpointId"));
            command(r, d, "child_mode", str(r.jo(), "ifChildModeEnum"));
            setIn(d, "colorLight", "ifChildModeEnum", str(r.jo(), "ifChildModeEnum"));
        });
        on("POST deviceJson/endpointOperateAirConditioningTimedClose", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            int minutes = r.intParam("closeTimeMinutes", 0);
            long close = now() + minutes * 60000L;
            JsonObject cd = obj("closeTime", String.valueOf(close), "cloudTime", String.valueOf(now()), "countDownTime", minutes * 60);
            d.add("airConditioning", cd);
            command(r, d, "timed_close", String.valueOf(minutes));
            return cd;
        });
        act("POST deviceJson/deleteAirConditioningTimedClose", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            d.remove("airConditioning");
            command(r, d, "timed_close", "0");
        });
        act("POST deviceJson/onDeviceClick", r -> {
            JsonObject d = device(r, r.param("dataId"));
            d.addProperty("lastUsedMs", now());
            d.addProperty("operatTimes", num(d, "operatTimes") + 1);
        });
        act("POST deviceScreen/avMonitorOpen", r -> command(r, device(r, r.param("dataId")), "av_monitor_open", null));
        // settings kept on the device
        act("PUT deviceScreen/houseNameUpdate", r -> setIn(device(r, r.param("dataId")), "screenVo", "houseName", r.param("houseName")));
        act("PUT deviceScreen/effectLightConfig", r -> {
            setIn(device(r, r.param("deviceMac")), "screenVo", "ifOpenEffectLightEnum", r.param("ifOpenEffectLightEnum"));
        });
        act("PUT deviceScreen/reservedInfoByDeviceConfig", r -> {
            setIn(device(r, r.param("dataId")), "screenVo", "ifReservedInfoEnum", r.param("ifReservedInfoEnum"));
        });
        act("PUT deviceAttributeValue/config", r -> {
            setIn(device(r, r.param("dataId")), "deviceAttributeValueVoList", need(r.param("attrKey"), "缺少属性"), r.param("attrValue"));
        });
        act("PUT deviceJson/effect-light/update", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            setIn(d, "deviceAttributeValueVoList", "effect_light_dnd_mode_start_time_minutes", r.param("startTimeMinutes"));
            setIn(d, "deviceAttributeValueVoList", "effect_light_dnd_mode_end_time_minutes", r.param("endTimeMinutes"));
            setIn(d, "deviceAttributeValueVoList", "effect_light_dnd_mode_type", r.param("type"));
        });
        act("PUT deviceJson/effect-light/enable", r -> {
            setIn(device(r, r.param("endpointId")), "deviceAttributeValueVoList", "effect_light_dnd_mode_if_enable", r.param("ifEnableEnum"));
        });
        on("GET deviceAttributeValue/deviceAttributeValueList", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            return d.has("deviceAttributeValueVoList") ? d.get("deviceAttributeValueVoList") : new JsonObject();
        });
        act("POST deviceJson/chooseSwitchScene", r -> {
            device(r, r.param("dataId")).addProperty("ifSceneConvertedEnum", r.param("ifSceneConvertedEnum"));
        });
        act("PUT sceneJson/sceneEndpointBindSceneId", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            d.addProperty("bindSceneId", str(scene(r, r.intParam("sceneId")), "id"));
        });
        Action knob = r -> {
            device(r, r.param("sourceDataId")).addProperty("knobeTargetId", str(device(r, r.param("targetDataId")), "id"));
        };
        act("POST deviceJson/knobeBindEndpoint", knob);
        act("POST deviceJson/knobeBind4App", knob);
        on("PUT sceneScreenJson/indexBindDevice", r -> indexBind(r, device(r, r.param("targetDataId")), null));
        on("PUT sceneScreenJson/indexBindScene", r -> indexBind(r, null, scene(r, r.intParam("sceneId"))));
        act("PUT deviceSlot/slotConfig", r -> {
            JsonObject slot = slot(device(r, r.param("deviceMac")), r.intParam("slotIndex"));
            put(slot, "ifEnableEnum", r.param("ifEnableEnum"));
        });
        Action slotTypes = r -> {
            JsonObject b = r.jo();
            JsonObject slot = slot(device(r, str(b, "deviceMac")), toInt(str(b, "slotIndex")));
            JsonArray data = new JsonArray();
            for (String id : ids(b.get("deviceTypeList"))) {
                JsonObject type = get("deviceType", id);
                data.add(type == null ? obj("id", id) : type);
            }
            slot.add("bindDataList", data);
            put(slot, "externalCategoryId", toInt(str(b, "categoryId")));
        };
        act("POST device/bind/relation/saveOrUpdateByMacAndSlotIndex", slotTypes);
        act("POST device/bind/relation/saveOrUpdate", slotTypes);
        // infrared remotes learnt on a blaster become devices of their own
        act("POST remoteDevice/device-bind-remote", r -> {
            JsonObject b = r.jo();
            JsonObject blaster = device(r, need(str(b, "deviceMac"), "缺少设备 MAC"));
            JsonObject d = add("device", obj("familyId", num(blaster, "familyId"), "roomId", num(blaster, "roomId"),
                    "dataTypeEnum", "endpoint", "deviceStateEnum", "online", "deviceMac", str(blaster, "deviceMac"),
                    "parentMac", str(blaster, "deviceMac"), "typeCode", str(b, "infraredTypeEnum"),
                    "zigbeeTypeEnum", "InfraredRemote", "deviceTypeCode", str(b, "infraredTypeEnum"),
                    "deviceIndex", 1000 + in("device", "parentMac", str(blaster, "deviceMac")).size()));
            remoteFields(b, d);
            log(r, d, "添加设备", str(d, "name"));
        });
        act("PUT remoteDevice/bind-remote-update", r -> remoteFields(r.jo(), device(r, str(r.jo(), "endpointId"))));
        Action unbindRemotes = r -> {
            JsonObject b = r.jo();
            List<String> remotes = ids(b.get("deviceSlotIds"));
            remotes.addAll(ids(b.get("endpointIdList")));
            for (String id : remotes) deleteDevice(r, device(r, id));
        };
        act("POST remoteDevice/device-unbind-remote-batch", unbindRemotes);
        act("POST remoteDevice/unbindByEndponitId", unbindRemotes);
        // firmware
        on("GET version/queryLatestVersion4App", r -> {
            JsonObject d = device(r, r.param("dataId")), fw = firmware(d);
            String current = str(d, "softVersion");
            return obj("currentVersion", current, "latestVersion", fw == null ? current : str(fw, "versionCode"),
                    "hasNewVersion", fw != null, "versionDesc", str(fw, "versionDesc"), "downUrl", str(fw, "downUrl"),
                    "deviceShowName", str(d, "name"), "deviceType", str(d, "typeCode"));
        });
        on("GET versionNew/deviceNewVersionForApp", r -> versionView(device(r, r.param("deviceMac"))));
        Action upgrade = r -> {
            JsonObject d = device(r, first(r.param("deviceMac"), r.param("dataId"), r.param("deviceId")));
            JsonObject fw = firmware(d);
            if (fw == null) throw new Fail("400402", "已是最新版本");
            command(r, d, "upgrade", str(fw, "versionCode"));
        };
        act("PUT versionNew/deviceUpgradeNoticeForApp", upgrade);
        act("POST version/wifi/indirect/device/upgrade", upgrade);
        act("POST version/deviceUpgrade", upgrade);
        // dateType 1: the 24 hours of the day of statisticDate, 2: the days of its month, 3: the months of its year
        on("GET device/electric/report/statistics", r -> {
            JsonObject d = device(r, r.param("deviceId"));
            int type = r.intParam("dateType", 1);
            int unit = type == 3 ? Calendar.MONTH : type == 2 ? Calendar.DAY_OF_MONTH : Calendar.HOUR_OF_DAY;
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(r.param("statisticDate") == null ? now() : Long.parseLong(r.param("statisticDate")));
            int n = type == 3 ? 12 : type == 2 ? at.getActualMaximum(Calendar.DAY_OF_MONTH) : 24;
            JsonArray own = new JsonArray(), family = new JsonArray(), showX = new JsonArray();
            double quantity = 0;
            for (int i = 0; i < n; i++) {
                long from = at.getTimeInMillis();
                showX.add(String.valueOf(at.get(unit) + (unit == Calendar.MONTH ? 1 : 0)));
                at.add(unit, 1);
                double wh = consumed("deviceId", num(d, "id"), from, at.getTimeInMillis());
                own.add(wh);
                family.add(consumed("familyId", num(d, "familyId"), from, at.getTimeInMillis()));
                quantity += wh;
            }
            return obj("quantity", quantity, "deviceElectricList", own, "allDeviceElectricList", family, "showX", showX);
        });
        // schedules
        on("GET device/schedule/task/list", r -> arr(in("task", "endpointId", num(device(r, r.param("endpointId")), "id"))));
        act("POST device/schedule/task/add", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            JsonObject task = add("task", obj("endpointId", num(d, "id"), "familyId", num(d, "familyId"), "minutes", r.intParam("minutes"),
                    "taskName", r.param("taskName"), "taskTypeEnum", r.param("taskTypeEnum"), "startTimeMs", now(), "ifEnableEnum", "yes"));
            task.addProperty("taskId", num(task, "id"));
            command(r, d, "schedule_" + r.param("taskTypeEnum"), String.valueOf(r.intParam("minutes")));
        });
        act("PUT device/schedule/task/disable/{}", r -> {
            JsonObject task = find("task", r.tail);
            device(r, str(task, "endpointId"));
            task.addProperty("ifEnableEnum", "no");
        });
        act("POST deviceJson/device/schedule/task/saveOrUpdate", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            String type = String.valueOf(r.intParam("scheduleType"));
            remove("task", t -> num(t, "endpointId") == num(d, "id") && type.equals(str(t, "scheduleType")));
            JsonObject task = add("task", obj("endpointId", num(d, "id"), "familyId", num(d, "familyId"), "scheduleType", type,
                    "minutes", r.intParam("closeTimeMinutes"), "startTimeMs", now(), "ifEnableEnum", "yes"));
            task.addProperty("taskId", num(task, "id"));
        });
        act("POST deviceJson/device/schedule/task/delete", r -> {
            int id = num(device(r, r.param("endpointId")), "id");
            remove("task", t -> num(t, "endpointId") == id);
        });
    }

    private void remoteFields(JsonObject b, JsonObject d) {
        if (!empty(str(b, "deviceName"))) d.addProperty("name", str(b, "deviceName").trim());
        if (b.has("roomId")) d.addProperty("roomId", num(b, "roomId"));
        if (b.has("attribute") && b.get("attribute").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("attribute").entrySet()) {
                setIn(d, "deviceAttributeValueVoList", e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        if (empty(str(d, "name"))) d.addProperty("name", first(str(b, "infraredTypeEnum"), "遥控器") + str(d, "id"));
    }

    private Object indexBind(Req r, JsonObject target, JsonObject scene) throws Fail {
        JsonObject source = device(r, r.param("sourceDataId"));
        int index = r.intParam("deviceIndex", 0);
        JsonArray list = new JsonArray();
        for (JsonObject e : objs(source.get("indexBindVoList"))) if (num(e, "deviceIndex") != index) list.add(e);
        if (target != null) list.add(obj("deviceIndex", index, "bindId", num(target, "id"), "bindTypeEnum", "endpoint", "bindName", str(target, "name")));
        if (scene != null) list.add(obj("deviceIndex", index, "bindId", num(scene, "id"), "bindTypeEnum", "scene", "bindName", str(scene, "sceneName")));
        source.add("indexBindVoList", list);
        return null;
    }

    private JsonObject slot(JsonObject d, Integer index) {
        if (!d.has("deviceBindInfoVoList") || !d.get("deviceBindInfoVoList").isJsonArray()) d.add("deviceBindInfoVoList", new JsonArray());
        for (JsonObject s : objs(d.get("deviceBindInfoVoList"))) if (Objects.equals(toInt(str(s, "slotIndex")), index)) return s;
        JsonObject s = obj("slotIndex", index, "id", nextId++);
        d.getAsJsonArray("deviceBindInfoVoList").add(s);
        return s;
    }

    /** VersionNewAppVo: the device's firmware version and the newest one the cloud has for its type. */
    private JsonObject versionView(JsonObject d) {
        JsonObject fw = firmware(d);
        return obj("currentVersionLong", num(d, "versionLong"), "versionLong", fw == null ? num(d, "versionLong") : num(fw, "versionLong"),
                "versionId", fw == null ? null : num(fw, "id"), "deviceName", str(d, "name"), "deviceShowName", str(d, "name"),
                "typeName", str(d, "typeName"), "versionDesc", str(fw, "versionDesc"), "deviceUpgradeTypeEnum", str(fw, "deviceUpgradeTypeEnum"));
    }

    private JsonObject firmware(JsonObject d) {
        JsonObject best = null;
        for (JsonObject fw : in("firmware", "typeCode", str(d, "typeCode"))) {
            if (num(fw, "versionLong") > num(d, "versionLong") && (best == null || num(fw, "versionLong") > num(best, "versionLong"))) best = fw;
        }
        return best;
    }

    // ------------------------------------------------------------------ scenes and most used

    private JsonObject scene(Req r, Object id) throws Fail {
        JsonObject s = find("scene", id);
        family(r, num(s, "familyId"));
        return s;
    }

    /** Smart / SmartListMode / SmartResponse / ActiveResponse fields from a stored scene. */
    private JsonObject sceneView(JsonObject s) {
        JsonObject v = s.deepCopy();
        String id = str(s, "id");
        put(v, "sceneId", num(s, "id"));
        put(v, "dataId", id);
        put(v, "dataTypeEnum", "scene");
        put(v, "name", str(s, "sceneName"));
        put(v, "roomName", roomName(num(s, "roomId")));
        put(v, "iconUrlAbs", first(str(s, "sceneIconAbs"), str(s, "sceneIcon")));
        put(v, "ifMostUsed", !all("mostUsed", m -> id.equals(str(m, "dataId"))).isEmpty());
        boolean broken = false;
        for (JsonObject a : objs(s.get("actionList"))) {
            Integer ep = toInt(str(a, "endpointId"));
            if (ep != null && ep > 0 && get("device", ep) == null) broken = true;
        }
        put(v, "ifBroken", broken);
        put(v, "ifLostDevice", broken);
        Set<String> devices = new HashSet<>();
        for (JsonObject a : objs(s.get("actionList"))) {
            if ("deviceAction".equals(str(a, "operateTypeEnum")) && str(a, "endpointId") != null) devices.add(str(a, "endpointId"));
        }
        put(v, "deviceCount", devices.size());
        return v;
    }

    /** A scene with the app's manual trigger is a manual one ("appOperate"); else it takes its first condition's type. */
    private static void sceneType(JsonObject s) {
        List<JsonObject> conditions = objs(s.get("conditionList"));
        String type = conditions.isEmpty() ? null : str(conditions.get(0), "triggerTypeEnum");
        for (JsonObject c : conditions) if ("appOperate".equals(str(c, "triggerTypeEnum"))) type = "appOperate";
        if (type != null) s.addProperty("triggerTypeEnum", type);
    }

    private List<JsonObject> sceneList(Req r) throws Fail {
        Integer room = r.intParam("roomId");
        boolean exRoom = Boolean.TRUE.equals(r.boolParam("ifExcludeRoomId")), exType = Boolean.TRUE.equals(r.boolParam("ifExcludeType"));
        String type = r.param("typeEnum");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : in("scene", "familyId", fam(r))) {
            if (room != null && (num(s, "roomId") == room) == exRoom) continue;
            if (!empty(type) && type.equals(str(s, "triggerTypeEnum")) == exType) continue;
            out.add(sceneView(s));
        }
        return out;
    }

    private void runScene(Req r, JsonObject s) throws Fail {
        for (JsonObject a : objs(s.get("actionList"))) {
            JsonObject d = get("device", str(a, "endpointId"));
            String key = first(str(a, "cmdKey"), str(a, "attrName"), str(a, "operateTypeEnum"));
            if (d != null && num(d, "familyId") == num(s, "familyId") && key != null) {
                command(r, d, key, first(str(a, "cmdValue"), str(a, "cmdValue1"), str(a, "attrValue")));
            }
        }
        s.addProperty("lastOperatedMs", now());
        log(r, s, str(s, "sceneName"), "执行场景");
    }

    private JsonObject mostUsedView(JsonObject m) {
        JsonObject target = "scene".equals(str(m, "dataTypeEnum")) ? get("scene", str(m, "dataId")) : get("device", str(m, "dataId"));
        if (target == null) return null;
        JsonObject v = "scene".equals(str(m, "dataTypeEnum")) ? sceneView(target) : deviceView(target);
        v.addProperty("id", str(m, "dataId"));
        return v;
    }

    private void addMostUsed(Req r, String dataId, String type) throws Fail {
        JsonObject target = "scene".equals(type) ? scene(r, dataId) : device(r, dataId);
        int u = uid(r);
        if (!all("mostUsed", m -> num(m, "userId") == u && dataId.equals(str(m, "dataId"))).isEmpty()) return;
        add("mostUsed", obj("userId", u, "familyId", num(target, "familyId"), "dataId", str(target, "id"),
                "dataTypeEnum", "scene".equals(type) ? "scene" : first(str(target, "dataTypeEnum"), "endpoint"), "order", nextId));
    }

    private void removeMostUsed(Req r, String dataId) throws Fail {
        int u = uid(r);
        remove("mostUsed", m -> num(m, "userId") == u && Objects.equals(dataId, str(m, "dataId")));
    }

    private void scenes() {
        on("POST sceneJson/sceneAdd", r -> {
            JsonObject s = r.jo().deepCopy();
            need(str(s, "sceneName"), "请输入场景名称");
            s.remove("sceneId");
            s.addProperty("familyId", fam(r));
            if (num(s, "roomId") > 0) room(r, num(s, "roomId"));
            s.addProperty("ifEnable", true); // a new scene starts enabled; sceneEnable changes it
            sceneType(s);
            add("scene", s);
            log(r, s, str(s, "sceneName"), "创建场景");
            return num(s, "id");
        });
        act("PUT sceneJson/sceneUpd", r -> {
            JsonObject b = r.jo();
            JsonObject s = scene(r, str(b, "sceneId"));
            // the app blanks what it did not change (name, icon, valid time); sceneEnable alone switches ifEnable
            boolean time = !empty(str(b, "activeDate"));
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                String k = e.getKey();
                if (k.equals("id") || k.equals("familyId") || k.equals("sceneId") || k.equals("ifEnable")) continue;
                if (!time && (k.equals("activeStartTime") || k.equals("activeEndTime"))) continue;
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString() && empty(e.getValue().getAsString())) continue;
                s.add(k, e.getValue());
            }
            sceneType(s);
        });
        act("PUT sceneJson/sceneDel/{}", r -> {
            JsonObject s = scene(r, r.tail);
            String id = str(s, "id");
            remove("mostUsed", m -> id.equals(str(m, "dataId")));
            for (JsonObject d : in("device", "bindSceneId", id)) d.remove("bindSceneId");
            remove("scene", s);
            log(r, s, str(s, "sceneName"), "删除场景");
        });
        on("GET sceneJson/sceneDetail/{}", r -> sceneView(scene(r, r.tail)));
        on("GET sceneJson/scene/page-list", r -> page(r, sceneList(r), "currentPage"));
        on("GET sceneJson/sceneListByCondition", r -> page(r, sceneList(r), "currentPage"));
        on("GET sceneJson/sceneListByEndpointId", r -> {
            String ep = String.valueOf(num(device(r, r.param("endpointId")), "id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : in("scene", "familyId", fam(r))) {
                boolean uses = false;
                for (JsonObject a : objs(s.get("actionList"))) uses |= ep.equals(str(a, "endpointId"));
                for (JsonObject c : objs(s.get("conditionList"))) uses |= ep.equals(str(c, "endpointId"));
                if (uses) out.add(sceneView(s));
            }
            return arr(out);
        });
        act("PUT sceneJson/roomHasSceneUpdBatch", r -> {
            JsonObject b = r.jo();
            if (num(b, "roomId") > 0) room(r, num(b, "roomId"));
            for (String id : ids(b.get("sceneIdList"))) scene(r, id).addProperty("roomId", num(b, "roomId"));
        });
        act("POST scene/{}", r -> runScene(r, scene(r, r.tail)));
        act("POST sceneJson/appOperate/{}", r -> runScene(r, scene(r, r.tail)));
        act("POST sceneJson/sceneEnable/{}", r -> {
            JsonObject s = scene(r, r.tail);
            s.addProperty("ifEnable", Boolean.TRUE.equals(r.boolParam("ifEnable")));
            log(r, s, str(s, "sceneName"), Boolean.TRUE.equals(r.boolParam("ifEnable")) ? "启用场景" : "停用场景");
        });
        // most used (the home page's favourites)
        act("POST infoMostUsedJson/infoMostUsedAdd", r -> addMostUsed(r, str(r.jo(), "dataId"), str(r.jo(), "dataTypeEnum")));
        act("PUT infoMostUsedJson/infoMostUsedRemove", r -> removeMostUsed(r, str(r.jo(), "dataId")));
        act("POST infoMostUsedJson/infoMostUsedOperBatch", r -> {
            JsonObject b = r.jo();
            for (String id : ids(b.get("dataIdRemoveList"))) removeMostUsed(r, id);
            for (String id : ids(b.get("dataIdAddList"))) addMostUsed(r, id, str(b, "dataTypeEnum"));
        });
        act("POST infoMostUsedJson/infoMostUsedUpdateBath", r -> {
            int u = uid(r), f = fam(r);
            remove("mostUsed", m -> num(m, "userId") == u && num(m, "familyId") == f);
            for (JsonObject e : objs(r.ja())) addMostUsed(r, str(e, "dataId"), str(e, "dataTypeEnum"));
        });
        on("GET index/usefull-device-scene", r -> {
            int u = uid(r), f = num(family(r, r.intParam("familyId")), "id");
            Integer room = r.intParam("roomId");
            List<JsonObject> ms = all("mostUsed", m -> num(m, "userId") == u && num(m, "familyId") == f);
            ms.sort(Comparator.comparingInt(m -> num(m, "order")));
            JsonArray out = new JsonArray();
            for (JsonObject m : ms) {
                JsonObject v = mostUsedView(m);
                if (v != null && (room == null || room == 0 || num(v, "roomId") == room)) out.add(v);
            }
            return out;
        });
        on("GET index/current", r -> {
            JsonObject f = family(r, r.intParam("familyId"));
            Integer room = r.intParam("roomId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : in("device", "familyId", num(f, "id"))) {
                if (room == null || room == 0 || num(d, "roomId") == room) list.add(d);
            }
            return obj("familyId", num(f, "id"), "familyName", str(f, "familyName"), "currentDevices", deviceViews(list));
        });
        on("GET infoMostUsedJson/appOperateSceneOrderByUpdateList", r -> {
            List<JsonObject> list = in("scene", "familyId", fam(r));
            list.sort(Comparator.comparingLong((JsonObject s) -> s.has("lastOperatedMs") ? s.get("lastOperatedMs").getAsLong() : 0).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : list) out.add(sceneView(s));
            return arr(out);
        });
        on("GET infoMostUsedJson/usedEndpointOrderByTimeList", r -> {
            List<JsonObject> list = in("device", "familyId", fam(r));
            list.removeIf(this::isGateway);
            list.sort(Comparator.comparingLong((JsonObject d) -> d.has("lastUsedMs") ? d.get("lastUsedMs").getAsLong() : 0).reversed());
            return deviceViews(list);
        });
    }

    // ------------------------------------------------------------------ device groups

    private void groups() {
        Handler tmp = r -> {
            JsonObject b = r.jo();
            List<String> members = ids(b.get("endpointIdList"));
            if (members.size() < 2) throw new Fail("400501", "编组设备数少于2");
            for (String id : members) device(r, id);
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            add("groupTmp", obj("groupCode", code, "userId", uid(r), "endpointIdList", b.get("endpointIdList"),
                    "ifUnionAbility", b.get("ifUnionAbility"), "groupTemplateId", b.get("groupTemplateId")));
            return code;
        };
        on("POST deviceJson/group/addTmp", tmp);
        on("POST deviceJson/logicGroupAddTmp", tmp);
        Action fin = r -> {
            JsonObject b = r.jo();
            List<JsonObject> found = in("groupTmp", "groupCode", str(b, "groupCode"));
            if (found.isEmpty()) throw new Fail("404007", "编组已失效，请重新选择设备");
            JsonObject t = found.get(0);
            if (num(b, "roomId") > 0) room(r, num(b, "roomId"));
            JsonObject g = add("device", obj("familyId", fam(r), "roomId", num(b, "roomId"), "dataTypeEnum", "endpoint",
                    "ifLogicGroupEnum", "yes", "ifGroupAble", false, "deviceStateEnum", "online",
                    "name", need(str(b, "name"), "请输入名称"), "groupCode", str(t, "groupCode"),
                    "endpointIdList", t.get("endpointIdList"), "groupTemplateId", t.get("groupTemplateId")));
            remove("groupTmp", t);
            log(r, g, "创建编组", str(g, "name"));
        };
        act("POST deviceJson/group/addFinal", fin);
        act("POST deviceJson/logicGroupAddFinal", fin);
        Action upd = r -> {
            JsonObject b = r.jo();
            JsonObject g = device(r, str(b, "dataId"));
            if (!g.has("endpointIdList")) throw new Fail("400502", "不是编组");
            if (b.has("endpointIdList")) {
                List<String> members = ids(b.get("endpointIdList"));
                if (members.size() < 2) throw new Fail("400501", "编组设备数少于2");
                for (String id : members) device(r, id);
                g.add("endpointIdList", b.get("endpointIdList"));
            }
            if (!empty(str(b, "name"))) g.addProperty("name", str(b, "name").trim());
            if (b.has("roomId")) moveDevice(r, g, num(b, "roomId"));
            copy(b, g, "ifUnionAbility");
        };
        act("POST deviceJson/group/update", upd);
        act("POST deviceJson/logicGroupUpd", upd);
        on("GET deviceJson/deviceListOfLogicGroup", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : ids(device(r, r.param("dataId")).get("endpointIdList"))) {
                JsonObject d = get("device", id);
                if (d != null) out.add(deviceView(d));
            }
            return arr(out);
        });
        act("POST deviceJson/group/test", r -> commandAll(r, tmpMembers(r, r.param("groupCode")), r.param("cmdKey"), r.param("cmdValue1")));
        act("POST deviceJson/logicGroupTestTmp", r -> {
            commandAll(r, tmpMembers(r, r.param("groupCode")), "onoff", Boolean.TRUE.equals(r.boolParam("ifOpen")) ? "1" : "0");
        });
    }

    private List<String> tmpMembers(Req r, String code) throws Fail {
        for (JsonObject t : in("groupTmp", "groupCode", code)) return ids(t.get("endpointIdList"));
        for (JsonObject g : in("device", "groupCode", code)) return ids(device(r, str(g, "id")).get("endpointIdList"));
        throw new Fail("404007", "编组已失效，请重新选择设备");
    }

    // ------------------------------------------------------------------ messages and operation logs

    private void notify(int userId, int familyId, String title, String content, String event, JsonObject param) {
        JsonObject m = add("msg", obj("notifyUserId", userId, "userId", String.valueOf(userId), "notifyFamilyId", String.valueOf(familyId),
                "msgTitle", title, "msgContent", content, "msgLevelEnum", "notify", "eventTypeEnum", event,
                "busiMsgTypeEnum", event, "ifReadEnum", "no", "ifReadDetailEnum", "no", "notifyTimeMs", now()));
        param.addProperty("appMsgId", str(m, "id"));
        m.addProperty("eventParam", param.toString());
    }

    private void log(Req r, JsonObject target, String title, String content) {
        JsonObject u = r.user;
        boolean scene = target.has("sceneName");
        long t = now();
        add("log", obj("familyId", num(target, "familyId"), "operUserId", num(u, "id"), "currUserId", num(u, "id"),
                "operUserName", str(u, "nickName"), "logTitle", title, "title", title, "logContent", content, "desc", content,
                "dataId", str(target, "id"), "targetId", str(target, "id"),
                "dataTypeEnum", scene ? "scene" : first(str(target, "dataTypeEnum"), "endpoint"),
                "operTimeMs", t, "operDay", day(t), "time", new SimpleDateFormat("HH:mm").format(new Date(t))));
    }

    private JsonObject msg(Req r, Object id) throws Fail {
        JsonObject m = find("msg", id);
        if (num(m, "notifyUserId") != uid(r)) throw new Fail("403004", "不是您的消息");
        return m;
    }

    private static String month(String m) {
        String[] p = m == null ? new String[0] : m.split("-");
        return p.length < 2 ? "" : String.format("%04d-%02d", toInt(p[0]), toInt(p[1]));
    }

    /** The app sends a picked day unpadded ("2024-3-5"). */
    private static String dayOf(String d) {
        String[] p = d == null ? new String[0] : d.split("-");
        return p.length < 3 ? d : String.format("%04d-%02d-%02d", toInt(p[0]), toInt(p[1]), toInt(p[2]));
    }

    private void messagesAndLogs() {
        on("GET appMsgJson/appMsgList", r -> {
            int u = uid(r);
            String read = r.param("ifReadEnum"), level = r.param("msgLevelEnum"), type = r.param("busiMsgTypeEnum");
            return byIds(r, all("msg", m -> num(m, "notifyUserId") == u
                    && (empty(read) || read.equals(str(m, "ifReadEnum")))
                    && (empty(level) || level.equals(str(m, "msgLevelEnum")))
                    && (empty(type) || type.equals(str(m, "busiMsgTypeEnum")))));
        });
        act("PUT appMsgJson/appMsgSetRead", r -> {
            for (String id : ids(r.body)) msg(r, id).addProperty("ifReadEnum", "yes");
        });
        act("PUT appMsgJson/appMsgSetReadDetail", r -> {
            for (String id : ids(r.body)) msg(r, id).addProperty("ifReadDetailEnum", "yes");
        });
        act("POST appMsgJson/appMsgSetReadAll", r -> {
            for (JsonObject m : in("msg", "notifyUserId", uid(r))) m.addProperty("ifReadEnum", "yes");
        });
        act("POST appMsgJson/appMsgDel", r -> remove("msg", msg(r, r.intParam("appMsgId"))));
        act("POST appMsgJson/appMsgClear", r -> {
            int u = uid(r);
            remove("msg", m -> num(m, "notifyUserId") == u);
        });
        on("GET appMsgJson/appMsgUnreadCount", r -> {
            int notify = 0, warn = 0;
            for (JsonObject m : in("msg", "notifyUserId", uid(r))) {
                if (!"no".equals(str(m, "ifReadEnum"))) continue;
                if ("warn".equals(str(m, "msgLevelEnum"))) warn++;
                else notify++;
            }
            return obj("notify", notify, "warn", warn);
        });
        act("POST appMsgJson/appMsgProcessStateUpdate", r -> {
            JsonObject m = msg(r, r.intParam("appMsgId"));
            String state = need(r.param("processStateEnum"), "缺少处理状态");
            JsonObject param = str(m, "eventParam") == null ? new JsonObject() : GSON.fromJson(str(m, "eventParam"), JsonObject.class);
            if ("familyInvite".equals(str(m, "eventTypeEnum")) && "unprocessed".equals(str(param, "processStateEnum")) && "agreed".equals(state)) {
                JsonObject f = get("family", str(param, "familyId"));
                if (f == null) throw new Fail("404002", "家庭不存在");
                if (member(num(f, "id"), uid(r)) == null) join(f, me(r), "ordinary");
            }
            param.addProperty("processStateEnum", state);
            m.addProperty("eventParam", param.toString());
            m.addProperty("ifReadEnum", "yes");
        });
        on("GET appMsgJson/appMsgConfigQuery", r -> obj("ifEnableNotifyEnum", first(str(me(r), "ifEnableNotifyEnum"), "yes"),
                "ifEnableWarnEnum", first(str(me(r), "ifEnableWarnEnum"), "yes")));
        act("POST appMsgJson/appMsgConfigUpdate", r -> {
            put(me(r), "ifEnableNotifyEnum", r.param("ifEnableNotifyEnum"));
            put(me(r), "ifEnableWarnEnum", r.param("ifEnableWarnEnum"));
        });
        on("GET appMsgJson/appMsgConfigQuerybyDevice", r -> {
            JsonObject d = device(r, r.param("deviceMac"));
            JsonObject map = d.has("msgTypeEnableEnumMap") ? d.getAsJsonObject("msgTypeEnableEnumMap").deepCopy() : new JsonObject();
            // every message type of the device is on until the user turns it off
            for (String k : new String[]{"all", "care", "device", "leaveMsg", "product", "promotionMsg", "system", "systemMsg", "winbell"}) {
                if (!map.has(k)) map.addProperty(k, "yes");
            }
            return obj("id", num(d, "id"), "notifyUserId", uid(r), "ifEnableNotifyEnum", first(str(me(r), "ifEnableNotifyEnum"), "yes"),
                    "ifEnableWarnEnum", first(str(me(r), "ifEnableWarnEnum"), "yes"), "msgTypeEnableEnumMap", map);
        });
        act("POST appMsgJson/appMsgConfigUpdateByDevice", r -> {
            setIn(device(r, r.param("deviceMac")), "msgTypeEnableEnumMap", need(r.param("appMsgTypeCode"), "缺少消息类型"), r.param("ifEnableEnum"));
        });
        on("GET applogJson/applogList", r -> {
            int f = fam(r);
            String target = r.param("targetId"), d = dayOf(r.param("day"));
            List<String> types = r.all("targetTypeEnumList");
            types.removeIf(CloudApi::empty);
            return byIds(r, all("log", l -> num(l, "familyId") == f
                    && (empty(target) || target.equals(str(l, "targetId")))
                    && (empty(d) || d.equals(str(l, "operDay")))
                    && (types.isEmpty() || types.contains(str(l, "dataTypeEnum")))));
        });
        on("GET applogJson/appLogExistDayQuery", r -> {
            int f = fam(r);
            String m = month(r.param("month"));
            Set<String> days = new java.util.TreeSet<>();
            for (JsonObject l : in("log", "familyId", f)) if (str(l, "operDay").startsWith(m)) days.add(str(l, "operDay"));
            return obj("familyId", f, "operDayList", new ArrayList<>(days));
        });
        act("POST applogJson/appLogClear", r -> {
            int f = fam(r);
            remove("log", l -> num(l, "familyId") == f);
        });
    }

    // ------------------------------------------------------------------ door locks, screens (P1/P2/P3)

    private JsonObject lockKey(Req r, Object id) throws Fail {
        JsonObject k = find("lockKey", id);
        device(r, str(k, "endpointId"));
        return k;
    }

    private JsonObject lockKeyView(JsonObject k) {
        JsonObject v = k.deepCopy();
        JsonObject u = get("user", num(k, "bindUserId"));
        put(v, "bindUserName", u == null ? null : str(u, "nickName"));
        put(v, "userPicAbs", u == null ? null : str(u, "userPic"));
        long end = k.has("effectTimeEndMs") ? k.get("effectTimeEndMs").getAsLong() : Long.MAX_VALUE;
        put(v, "ifExpired", !Boolean.TRUE.equals(flagOf(k, "ifForever")) && end < now());
        return v;
    }

    private static Boolean flagOf(JsonObject o, String k) {
        String s = str(o, k);
        return s == null ? null : Boolean.valueOf(s);
    }

    private void lockLog(JsonObject d, Req r, String type, JsonObject key) {
        long t = now();
        add("lockLog", obj("endpointId", num(d, "id"), "lockId", str(d, "id"), "operUserId", num(r.user, "id"),
                "logTypeEnum", type, "lockKeyId", key == null ? 0 : num(key, "id"), "lockKeyName", key == null ? null : str(key, "keyName"),
                "operTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)), "createDate", day(t), "updateDate", day(t)));
    }

    private void locksAndScreens() {
        on("POST hxjLock/lockKeyAdd", r -> {
            JsonObject b = r.jo();
            JsonObject d = device(r, str(b, "endpointId"));
            long start = now(), end = start + 1000L * num(b, "effectTimeSeconds");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            JsonObject k = b.deepCopy();
            k.addProperty("endpointId", num(d, "id"));
            k.addProperty("createUserId", uid(r));
            k.addProperty("createTime", f.format(new Date(start)));
            k.addProperty("effectTimeStart", f.format(new Date(start)));
            k.addProperty("effectTimeEnd", f.format(new Date(end)));
            k.addProperty("effectTimeEndMs", end);
            add("lockKey", k);
            k.addProperty("hxjKeyId", num(k, "id"));
            k.addProperty("keyName", str(b, "pwdTypeEnum") + num(k, "id"));
            command(r, d, "add_key", str(b, "pwdTypeEnum"));
            lockLog(d, r, "addKey", k);
            return num(k, "id");
        });
        act("PUT hxjLock/lockKeyDel", r -> {
            JsonObject k = lockKey(r, r.param("id"));
            JsonObject d = device(r, str(k, "endpointId"));
            command(r, d, "delete_key", str(k, "id"));
            lockLog(d, r, "deleteKey", k);
            remove("lockKey", k);
        });
        act("PUT hxjLock/lockKeyBindUser", r -> {
            lockKey(r, str(r.jo(), "id")).addProperty("bindUserId", num(r.jo(), "bindUserId"));
        });
        act("PUT hxjLock/lockKeyNameUpd", r -> {
            lockKey(r, str(r.jo(), "id")).addProperty("keyName", need(str(r.jo(), "keyName"), "请输入名称"));
        });
        act("PUT hxjLock/lockKeyUpdNumberOther", r -> {
            JsonObject k = lockKey(r, str(r.jo(), "id"));
            k.addProperty("pwdValue", need(str(r.jo(), "pwdValue"), "请输入密码"));
            command(r, device(r, str(k, "endpointId")), "update_key", str(k, "id"));
        });
        on("GET hxjLock/lockKeyDetail", r -> lockKeyView(lockKey(r, r.param("id"))));
        on("GET hxjLock/lockKeyList", r -> {
            JsonArray tmp = new JsonArray(), number = new JsonArray(), finger = new JsonArray();
            for (JsonObject k : in("lockKey", "endpointId", num(device(r, r.param("endpointId")), "id"))) {
                JsonObject v = lockKeyView(k);
                if (String.valueOf(str(k, "pwdTypeEnum")).toLowerCase().contains("finger")) finger.add(v);
                else if (Boolean.TRUE.equals(flagOf(k, "ifForever"))) number.add(v);
                else tmp.add(v);
            }
            return obj("tmpNumber", tmp, "foreverNumber", number, "foreverFinger", finger);
        });
        on("GET hxjLock/lockKeyListSelfFinger", r -> {
            int u = uid(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : in("lockKey", "endpointId", num(device(r, r.param("endpointId")), "id"))) {
                if (num(k, "bindUserId") == u && String.valueOf(str(k, "pwdTypeEnum")).toLowerCase().contains("finger")) out.add(lockKeyView(k));
            }
            return arr(out);
        });
        on("GET hxjLock/lockKeyExistCount", r -> {
            String pwd = r.param("numberPwd");
            return in("lockKey", "endpointId", num(device(r, r.param("endpointId")), "id")).stream()
                    .anyMatch(k -> Objects.equals(pwd, str(k, "pwdValue"))); // the screens read whether one exists
        });
        on("PUT hxjLock/lockKeyUpdNumberSelf", r -> {
            int u = uid(r);
            JsonObject d = device(r, r.param("endpointId"));
            for (JsonObject k : in("lockKey", "endpointId", num(d, "id"))) {
                if (num(k, "bindUserId") == u && Objects.equals(r.param("numberPwdOld"), str(k, "pwdValue"))) {
                    k.addProperty("pwdValue", need(r.param("numberPwdNew"), "请输入新密码"));
                    command(r, d, "update_key", str(k, "id"));
                    return null;
                }
            }
            throw new Fail("400601", "原密码错误");
        });
        act("PUT hxjLock/commPwdInput", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            // the lock checks an admin password against its own (adminPwd, when the lock reported one)
            if ("rootPwd".equals(r.param("commPwdTypeEnum")) && str(d, "adminPwd") != null && !str(d, "adminPwd").equals(r.param("pwdValue"))) {
                throw new Fail("668", "管理员密码错误");
            }
            setIn(d, "commPwd", r.param("commPwdTypeEnum"), r.param("pwdValue"));
            setIn(d, "commPwdUntil", r.param("commPwdTypeEnum"), String.valueOf(now() + 1000L * r.intParam("cacheSecond", 0)));
        });
        on("GET hxjLock/commPwdCheck", r -> {
            JsonObject d = device(r, r.param("endpointId"));
            String until = d.has("commPwdUntil") ? str(d.getAsJsonObject("commPwdUntil"), r.param("commPwdTypeEnum")) : null;
            return until != null && Long.parseLong(until) > now();
        });
        on("GET hxjLock/lockLogList", r -> {
            String type = r.param("logTypeEnum");
            List<JsonObject> list = in("lockLog", "endpointId", num(device(r, r.param("endpointId")), "id"));
            list.removeIf(l -> !empty(type) && !type.equals(str(l, "logTypeEnum")));
            list.sort(Comparator.comparingInt((JsonObject l) -> num(l, "id")).reversed());
            return page(r, list, "currentPage");
        });
        // photos, leave messages and reserved notes of the screens
        on("GET deviceScreen/photoListByDevice", r -> {
            List<JsonObject> all = in("photo", "deviceId", num(device(r, r.param("dataId")), "id"));
            Paged p = new Paged(); // the album reads the page's size to know when it has all
            p.items.addAll(byIds(r, all));
            p.page = 1;
            p.size = r.intParam("pageSize", p.items.size());
            p.total = all.size();
            return p;
        });
        on("GET deviceScreen/photoCountByDevice", r -> in("photo", "deviceId", num(device(r, r.param("dataId")), "id")).size());
        act("POST deviceScreen/photoUploadByDevice", r -> {
            JsonObject d = device(r, r.param("dataId"));
            String url = str(upload(r), "url");
            photo(r, d, url, url);
        });
        act("POST deviceScreen/v2/photoUploadByDevice", r -> {
            JsonObject d = device(r, r.param("dataId"));
            photo(r, d, need(r.param("fileUrl"), "缺少图片地址"), first(r.param("thumbFileUrl"), r.param("fileUrl")));
        });
        act("PUT deviceScreen/photoDelByDevice", r -> {
            int d = num(device(r, r.param("dataId")), "id");
            for (String id : ids(r.ja())) remove("photo", p -> num(p, "deviceId") == d && id.equals(str(p, "id")));
        });
        on("GET deviceScreen/leaveMsgList", r -> {
            int d = num(device(r, r.param("dataId")), "id");
            String dayWanted = dayOf(r.param("day")), read = r.param("ifReadDetailEnum");
            return byIds(r, all("leaveMsg", m -> num(m, "deviceId") == d
                    && (empty(dayWanted) || dayWanted.equals(day(m.get("publishTimeMs").getAsLong())))
                    && (empty(read) || read.equals(str(m, "ifReadDetailEnum")))));
        });
        on("GET deviceScreen/leaveMsgExistDayQuery", r -> {
            JsonObject d = device(r, r.param("dataId"));
            String m = month(r.param("month"));
            Set<String> days = new java.util.TreeSet<>();
            for (JsonObject l : in("leaveMsg", "deviceId", num(d, "id"))) {
                String dd = day(l.get("publishTimeMs").getAsLong());
                if (dd.startsWith(m)) days.add(dd);
            }
            return obj("familyId", num(d, "familyId"), "msgDayList", new ArrayList<>(days));
        });
        act("POST deviceScreen/reservedInfoByDeviceAdd", r -> {
            JsonObject d = device(r, r.param("dataId"));
            JsonObject old = get("reserved", r.intParam("reservedInfoId"));
            if (old != null && num(old, "deviceId") == num(d, "id")) old.addProperty("content", r.param("content"));
            else add("reserved", obj("deviceId", num(d, "id"), "content", need(r.param("content"), "请输入内容"), "userId", uid(r)));
            command(r, d, "reserved_info", r.param("content"));
        });
        on("GET deviceScreen/reservedInfoListByDevice", r -> {
            List<JsonObject> list = in("reserved", "deviceId", num(device(r, r.param("dataId")), "id"));
            list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
            int size = r.intParam("size", list.size());
            return arr(list.subList(0, Math.min(size, list.size())));
        });
        // LAN control: sub-nets and the gateways' roles in them
        on("GET local-ctrl/v1/subnet", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : in("subnet", "familyId", fam(r))) {
                JsonObject v = s.deepCopy();
                v.addProperty("subnetId", num(s, "id"));
                out.add(v);
            }
            return arr(out);
        });
        act("POST local-ctrl/v1/subnetAutoAdd", r -> {
            int f = fam(r);
            family(r, f);
            int n = in("subnet", "familyId", f).size() + 1;
            add("subnet", obj("familyId", f, "subnetName", "子网" + n, "ifDefault", n == 1 ? 1 : 0));
        });
        act("DELETE local-ctrl/v1/subnet/{}", r -> {
            JsonObject s = find("subnet", r.tail);
            family(r, num(s, "familyId"));
            for (JsonObject g : in("device", "subnetId", num(s, "id"))) g.remove("subnetId");
            remove("subnet", s);
        });
        act("POST local-ctrl/v1/gateway-subnet", r -> {
            int i = 0;
            for (JsonObject e : objs(r.ja())) {
                JsonObject g = device(r, str(e, "deviceMac"));
                if (e.has("subnetId") && !e.get("subnetId").isJsonNull()) g.addProperty("subnetId", num(e, "subnetId"));
                else g.remove("subnetId");
                g.addProperty("sort", e.has("sort") ? num(e, "sort") : i);
                i++;
            }
        });
        act("POST local-ctrl/v1/lan-role", r -> {
            JsonObject b = r.jo();
            JsonObject g = device(r, str(b, "deviceMac"));
            copy(b, g, "lanRole", "ifEnableLocalCtrl");
            command(r, g, "lan_role", str(b, "lanRole"));
        });
        on("GET local-ctrl/v1/gateway-lan", r -> {
            int f = fam(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : all("device", d -> num(d, "familyId") == f && isGateway(d))) out.add(gatewayLan(g));
            return arr(out);
        });
        on("GET local-ctrl/v1/gateway-lan/{}", r -> gatewayLan(device(r, r.tail)));
    }

    private void photo(Req r, JsonObject d, String url, String thumb) throws Fail {
        add("photo", obj("deviceId", num(d, "id"), "photoPath", url, "thumbnailPath", thumb, "createTimeMs", now(), "userId", uid(r)));
    }

    private JsonObject gatewayLan(JsonObject g) {
        JsonObject v = deviceView(g);
        put(v, "isOnline", "online".equals(str(g, "deviceStateEnum")));
        put(v, "isHost", num(g, "lanRole") == 1);
        return v;
    }

    // ------------------------------------------------------------------ catalogs (filled by seed())

    private JsonArray catalog(String kind, Predicate<JsonObject> p) {
        return arr(all(kind, p));
    }

    private static boolean match(JsonObject o, String field, String wanted) {
        return empty(wanted) || wanted.equals(str(o, field));
    }

    private void catalogs() {
        pub("GET weather/citys", r -> catalog("region", e -> Objects.equals(str(e, "parentCode"), r.param("parentCode"))));
        on("GET weather/weather_new", r -> {
            String f = str(family(r, r.intParam("familyId")), "id");
            for (JsonObject w : all("weather", w -> empty(str(w, "familyId")) || f.equals(str(w, "familyId")))) return w;
            throw new Fail("503002", "天气服务不可用");
        });
        pub("GET cloud/ConfigInfo", r -> {
            for (JsonObject c : all("config", c -> Objects.equals(str(c, "configType"), r.header("configtype")))) return c;
            throw new Fail("404008", "没有该配置");
        });
        pub("POST version/fenlevex/app/version/check", r -> {
            JsonObject b = r.jo(), best = null;
            for (JsonObject v : all("appVersion", v -> match(v, "appType", str(b, "appType")))) {
                if (num(v, "version") > num(b, "version") && (best == null || num(v, "version") > num(best, "version"))) best = v;
            }
            return best;
        });
        pub("GET deviceTypeJson/h5VersionList", r -> catalog("h5Version", e -> true));
        on("GET userHasPicJson/picList", r -> catalog("picture", e -> match(e, "usedTypeEnum", r.param("usedTypeEnum"))));
        on("GET productCategory/productCategoryList", r -> obj("id", 0, "level", 0, "name", "",
                "children", catalog("productCategory", e -> match(e, "usageType", r.param("usageType")))));
        on("GET productCategory/deviceTypeListByProductCategoryId", r -> catalog("productType",
                e -> match(e, "categoryId", r.param("producCategoryId")) && match(e, "usageType", r.param("usageType"))));
        on("GET productCategory/productCategoryListExsitFamily", r -> {
            Set<String> used = new HashSet<>();
            Integer room = r.intParam("roomId");
            for (JsonObject d : in("device", "familyId", fam(r))) {
                if (room == null || room == 0 || num(d, "roomId") == room) used.add(str(d, "categoryId"));
            }
            return catalog("productCategory", e -> used.contains(str(e, "id")));
        });
        on("GET deviceTypeJson/deviceTypeList", r -> catalog("deviceType", e -> match(e, "typeCode", r.param("deviceTypeCode"))));
        on("GET deviceTypeJson/external/category/deviceTypes", r -> catalog("deviceType",
                e -> match(e, "externalCategoryId", r.param("externalCategoryId"))));
        on("GET deviceTypeJson/productAttributeValueList", r -> {
            for (JsonObject e : in("productAttribute", "deviceTypeId", r.param("deviceTypeId"))) return e;
            throw new Fail("404005", "未知的设备类型");
        });
        for (String[] c : new String[][]{{"commandList", "command"}, {"commandListNew", "command"}, {"attributeList", "attribute"}}) {
            on("GET deviceTypeJson/" + c[0], r -> {
                JsonObject d = device(r, r.param("endpointId"));
                return catalog(c[1], e -> match(e, "typeCode", str(d, "typeCode")));
            });
        }
        on("GET deviceJson/colorLight/modeList", r -> {
            List<String> codes = r.all("modeCodeList");
            return catalog("lightMode", e -> (codes.isEmpty() || codes.contains(str(e, "modeCode")))
                    && match(e, "showStationEnum", r.param("showStationEnum")));
        });
        on("GET deviceJson/colorLight/modeDetail", r -> {
            for (JsonObject e : in("lightMode", "modeCode", r.param("modeCode"))) return e;
            throw new Fail("404009", "没有该灯光模式");
        });
        on("GET remoteDevice/device-remote-list", r -> catalog("infraredDeviceType", e -> true));
        on("GET deviceJson/group/template/{}", r -> find("groupTemplate", r.tail));
        on("GET deviceJson/group/function/list", r -> catalog("groupFunction", e -> match(e, "groupTemplateId", r.param("groupTemplateId"))));
        on("GET deviceJson/group/deviceType/list", r -> catalog("groupDeviceType", e -> match(e, "groupTemplateId", r.param("groupTemplateId"))));
        on("GET product/external/category/list", r -> catalog("category485", e -> match(e, "productId", r.param("productId"))));
        on("GET product/external/category/listBySlot", r -> catalog("category485",
                e -> match(e, "productId", r.param("productId")) && match(e, "slotIndex", r.param("slotIndex"))));
        on("GET appMsgJson/appMsgTypeTree", r -> catalog("msgType", e -> true));
        on("GET appMsgJson/appMsgTypeTreeByDevice", r -> {
            JsonObject d = device(r, r.param("deviceMac"));
            return catalog("msgType", e -> match(e, "typeCode", r.param("appMsgTypeCode")) || match(e, "deviceTypeCode", str(d, "typeCode")));
        });
        on("GET appSuggestJson/appSuggestTypeList", r -> catalog("suggestType", e -> true));
    }
}
