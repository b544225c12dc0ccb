// Small working replacement of the app's server, run on loopback by the tests and the start: serves
// the JSON API, media files and web pages of the shared contract from stubs/data/server.json.
package localserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

public class LocalServer implements HttpHandler {
    private static final String DATA = "stubs/data/server.json";
    private static final String MEDIA = "stubs/data/media/";
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> API = Arrays.asList("/tea/menu/", "/tea/notice/list/", "/tea/notice/class/",
            "/tea/notice/students/", "/tea/class/situation/", "/tea/student/situation/", "/tea/catalog/",
            "/tea/catalog/word/", "/tea/catalog/sentence/", "/tea/book/grade/", "/tea/book/list/", "/tea/book/set/");
    private static final List<String> PAGES = Arrays.asList("/tea/index/", "/account/class_list/", "/tea/gift/index/",
            "/tea/gift/order/", "/tea/gift/score/", "/tea/gold/", "/tea/gold/score/", "/tea/gold/order/", "/tea/gold/detail/");
    private static final String[] ARG_PATHS = {"/tea/student/situation/", "/tea/catalog/word/", "/tea/catalog/sentence/"};
    private static LocalServer running;

    private final HttpServer server;
    private JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();     // session id -> teacher
    private final Map<String, List<JsonObject>> notices = new HashMap<>(); // user_id -> notices, newest first
    private final Map<String, String> books = new HashMap<>();            // user_id -> chosen book id

    public static synchronized LocalServer start(int port) {
        if (running == null) {
            try {
                running = new LocalServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    private LocalServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public synchronized void reset() {
        try (Reader r = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sessions.clear();
        notices.clear();
        books.clear();
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement n : t.getAsJsonArray("notices")) {
                list.add(n.getAsJsonObject());
            }
            list.sort((a, b) -> (s(b, "date") + s(b, "time")).compareTo(s(a, "date") + s(a, "time")));
            notices.put(s(t, "user_id"), list);
            if (!s(t, "book_id").isEmpty()) {
                books.put(s(t, "user_id"), s(t, "book_id"));
            }
        }
    }

    public void stop() {
        synchronized (LocalServer.class) {
            if (running == this) {
                running = null;
            }
        }
        server.stop(0);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Fail e) {
            json(ex, obj("response", "fail", "message", e.getMessage(), "error", e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject version = data.getAsJsonObject("version");
        if (path.equals("/account/login/")) {
            JsonObject b = body(ex);
            for (JsonObject t : table("teachers")) {
                if (s(t, "username").equals(s(b, "username")) && s(t, "password").equals(s(b, "password"))) {
                    String sid = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(sid, t);
                    ok(ex, obj("sessionid", sid, "user_id", t.get("user_id"), "name", t.get("name")));
                    return;
                }
            }
            throw new Fail("账号或密码错误");
        } else if (path.equals("/tea/system/version/")) {
            boolean latest = toInt(q.get("version_code"), 0) >= version.get("code").getAsInt();
            ok(ex, obj("update", latest ? "0" : s(version, "update"), "content", version.get("content"),
                    "version_code", version.get("code")));
            return;
        } else if (path.equals("/tea/system/download/") && "5".equals(q.get("type"))) {
            file(ex, s(version, "apk"));
            return;
        } else if (path.startsWith("/media/")) {
            file(ex, path.substring("/media/".length()));
            return;
        }
        String arg = "";
        for (String p : ARG_PATHS) {
            if (path.startsWith(p)) {
                arg = path.substring(p.length());
                path = p;
            }
        }
        boolean page = PAGES.contains(path);
        if (!page && !API.contains(path)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String sid = cookie(ex);
        if (sessions.get(sid) == null && path.startsWith("/tea/gold/")) {
            sid = q.get("sessionid");
        }
        JsonObject t = sid == null ? null : sessions.get(sid);
        if (t == null && page) {
            html(ex, "请先登录", null, "<p>请先登录</p>");
        } else if (page) {
            page(ex, path, q, t, sid);
        } else {
            ok(ex, api(ex, path, arg, q, need(t, "请先登录")));
        }
    }

    /** Answers a JSON path for teacher t: returns the reply's data, or throws Fail. */
    private JsonElement api(HttpExchange ex, String path, String arg, Map<String, String> q, JsonObject t) throws IOException {
        String uid = s(t, "user_id");
        JsonObject book = books.containsKey(uid) ? find("books", books.get(uid)) : null;
        switch (path) {
            case "/tea/menu/":
                return obj("real_name", t.get("name"), "school_name", t.get("school"), "portrait", t.get("portrait"),
                        "is_gift", 1, "class_ids", classList(t, "unit_class_id", "unit_class_name", "student_count"));
            case "/tea/notice/list/": {
                List<JsonObject> list = notices.get(uid);
                int from = (Math.max(1, toInt(q.get("page_no"), 1)) - 1) * PAGE_SIZE;
                check(from == 0 || from < list.size(), "没有信息了");
                JsonArray ms = new JsonArray();
                for (JsonObject n : list.subList(from, Math.min(from + PAGE_SIZE, list.size()))) {
                    String[] ymd = s(n, "date").split("-");
                    JsonArray cl = new JsonArray();
                    for (JsonElement id : n.getAsJsonArray("classes")) {
                        cl.add(obj("unit_class_name", find("classes", id.getAsString()).get("name")));
                    }
                    ms.add(obj("title", ymd[0] + "年" + Integer.parseInt(ymd[1]) + "月", "begin_date", n.get("date"),
                            "begin_time", n.get("time"), "sms_content", n.get("content"), "class_list", cl));
                }
                return obj("mes_flag", from + PAGE_SIZE < list.size() ? 0 : 1, "meslist", ms);
            }
            case "/tea/notice/class/":
                return "POST".equals(ex.getRequestMethod()) ? sendNotice(t, body(ex)) : classList(t, "id", "name", "count");
            case "/tea/notice/students/": {
                JsonObject c = need(byId(classes(t), q.get("class_id")), "无权查看");
                JsonArray ss = new JsonArray();
                for (JsonObject st : list(c, "students")) {
                    ss.add(copy(new JsonObject(), st, "id", "real_name", "portrait", "bind_id"));
                }
                JsonArray d = new JsonArray();
                d.add(obj("class_id", c.get("id"), "students", ss));
                return d;
            }
            case "/tea/class/situation/": {
                JsonObject c = need(byId(classes(t), q.get("class_id")), "无权查看");
                JsonArray ss = new JsonArray();
                for (JsonObject st : list(c, "students")) {
                    JsonObject sit = st.getAsJsonObject("situation");
                    int wrong = 0;
                    for (JsonObject test : list(sit, "tests")) {
                        wrong += test.get("wrong_count").getAsInt();
                    }
                    ss.add(copy(obj("user_id", st.get("id"), "test_count", list(sit, "tests").size(), "wrong_count", wrong,
                            "master_count", list(sit, "master").size(), "n_master_count", list(sit, "n_master").size()),
                            st, "real_name", "portrait", "focused"));
                }
                return obj("class_name", c.get("name"), "students", ss);
            }
            case "/tea/student/situation/": {
                JsonObject st = null;
                for (JsonObject c : classes(t)) {
                    st = st != null ? st : byId(list(c, "students"), arg);
                }
                JsonObject sit = need(st, "无权查看").getAsJsonObject("situation");
                return obj("test", sit.get("tests"), "master_knowledge", sit.get("master"), "n_master_knowledges", sit.get("n_master"));
            }
            case "/tea/catalog/": {
                need(book, "请先选择教材");
                JsonArray chs = new JsonArray();
                for (JsonObject ch : list(book, "chapters")) {
                    chs.add(copy(new JsonObject(), ch, "id", "name", "level", "parent_id", "is_node", "type_id"));
                }
                return obj("book_id", book.get("id"), "book_name", book.get("name"), "book_grade_id", book.get("grade_id"),
                        "book_subject_id", book.get("subject_id"), "chapters", chs,
                        "class_ids", classList(t, "unit_class_id", "unit_class_name"));
            }
            case "/tea/catalog/word/": {
                JsonObject ch = need(chapter(arg), "章节不存在");
                JsonArray words = new JsonArray();
                for (JsonObject w : list(ch, "words")) {
                    words.add(copy(obj("image_url", media(ex, s(w, "image")), "audio", media(ex, s(w, "audio")),
                            "example", w.get("lesson"), "example_translation", w.get("lesson_translation")),
                            w, "id", "word", "phonetic", "translation", "lesson", "lesson_translation"));
                }
                return obj("chapter_name", ch.get("name"), "words", words);
            }
            case "/tea/catalog/sentence/": {
                JsonObject ch = need(chapter(arg), "章节不存在");
                JsonArray sentences = new JsonArray();
                for (JsonObject se : list(ch, "sentences")) {
                    sentences.add(copy(obj("role_audio", media(ex, s(se, "audio")), "duration", s(se, "duration")),
                            se, "text", "translation", "name_en"));
                }
                return obj("chapter_name", ch.get("name"), "lesson", obj("title", ch.has("title") ? s(ch, "title")
                        : s(ch, "name")), "sentences", sentences);
            }
            case "/tea/book/grade/": {
                JsonArray subjects = new JsonArray();
                for (JsonObject sub : table("subjects")) {
                    if (!q.containsKey("subject_id") || s(sub, "id").equals(q.get("subject_id"))) {
                        boolean has = book != null && s(book, "subject_id").equals(s(sub, "id"));
                        subjects.add(copy(obj("book_id", has ? book.get("id") : "", "book_name", has ? book.get("name") : "",
                                "book_grade", has ? book.get("grade_id") : ""), sub, "id", "name"));
                    }
                }
                return obj("user_grade", book != null ? book.get("grade_id") : table("grades").get(0).get("id"),
                        "grade_list", data.get("grades"), "subject_list", subjects);
            }
            case "/tea/book/list/": {
                JsonArray bl = new JsonArray();
                for (JsonObject b : table("books")) {
                    if ((!q.containsKey("grade_id") || s(b, "grade_id").equals(q.get("grade_id")))
                            && (!q.containsKey("subject_id") || s(b, "subject_id").equals(q.get("subject_id")))) {
                        bl.add(copy(new JsonObject(), b, "id", "name"));
                    }
                }
                return obj("book_list", bl);
            }
            default: // "/tea/book/set/"
                String id = s(body(ex), "book_id");
                need(find("books", id), "教材不存在");
                books.put(uid, id);
                return new JsonPrimitive("");
        }
    }

    private JsonElement sendNotice(JsonObject t, JsonObject b) {
        String content = s(b, "sms_content");
        check(!content.trim().isEmpty(), "通知内容不能为空");
        check(content.codePointCount(0, content.length()) <= 200, "通知内容过长");
        JsonArray ids = new JsonArray();
        JsonElement cd = b.get("class_data");
        for (JsonElement e : cd != null && cd.isJsonArray() ? cd.getAsJsonArray() : new JsonArray()) {
            JsonObject c = e.isJsonObject() ? byId(classes(t), s(e.getAsJsonObject(), "class_id")) : null;
            if (c != null && !s(e.getAsJsonObject(), "stus").trim().isEmpty()) {
                ids.add(c.get("id"));
            }
        }
        check(ids.size() > 0, "请选择学生");
        Date now = new Date();
        notices.get(s(t, "user_id")).add(0, obj("content", content, "date", new SimpleDateFormat("yyyy-MM-dd").format(now),
                "time", new SimpleDateFormat("HH:mm").format(now), "classes", ids));
        return new JsonPrimitive("");
    }

    private void page(HttpExchange ex, String path, Map<String, String> q, JsonObject t, String sid) throws IOException {
        String gold = "sessionid=" + sid;
        if (path.equals("/tea/index/")) {
            html(ex, "首页", t, "<p>" + esc(s(t, "school")) + "</p><ul><li><a href=\"/tea/index/?/ys_tz\">通知公告</a></li>"
                    + "<li><a href=\"/tea/index/?/ys_jcjj\">基础精讲</a></li><li><a href=\"/account/class_list/\">班级</a></li></ul>");
        } else if (path.equals("/account/class_list/")) {
            Set<String> grades = new LinkedHashSet<>();
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject c : classes(t)) {
                grades.add(s(c, "grade_id"));
                if (!q.containsKey("grade_id") || s(c, "grade_id").equals(q.get("grade_id"))) {
                    b.append("<li>").append(esc(s(c, "name"))).append("（").append(list(c, "students").size()).append("人）</li>");
                }
            }
            b.append("</ul><p>");
            for (String g : grades) {
                JsonObject gr = find("grades", g);
                b.append("<a href=\"/account/class_list/?grade_id=").append(esc(g)).append("\">")
                        .append(esc(gr == null ? g : s(gr, "name"))).append("</a> ");
            }
            html(ex, "班级", t, b + "</p>");
        } else if (path.startsWith("/tea/gift/")) {
            html(ex, path.endsWith("index/") ? "礼品中心" : path.endsWith("order/") ? "礼品订单" : "我的积分", t,
                    "<ul><li><a href=\"/tea/gift/index/\">礼品中心</a></li><li><a href=\"/tea/gift/order/\">礼品订单</a></li>"
                            + "<li><a href=\"/tea/gift/score/\">我的积分</a></li></ul>");
        } else {
            String title = path.endsWith("score/") ? "金豆明细" : path.endsWith("order/") ? "兑换记录"
                    : path.endsWith("detail/") ? "兑换详情 " + esc(q.containsKey("id") ? q.get("id") : "") : "金豆中心";
            html(ex, title, t, "<ul><li><a href=\"/tea/gold/?" + gold + "\">金豆中心</a></li><li><a href=\"/tea/gold/score/?"
                    + gold + "\">金豆明细</a></li><li><a href=\"/tea/gold/order/?" + gold + "\">兑换记录</a></li>"
                    + "<li><a href=\"/tea/gold/detail/?id=1&amp;" + gold + "\">兑换详情 1</a></li>"
                    + "<li><a href=\"/tea/gold/?backToAppIndex\">返回</a></li></ul>");
        }
    }

    /** The teacher's classes as objects holding the given keys: id, name, then the student count if asked. */
    private JsonArray classList(JsonObject t, String idKey, String nameKey, String... countKey) {
        JsonArray a = new JsonArray();
        for (JsonObject c : classes(t)) {
            JsonObject o = obj(idKey, c.get("id"), nameKey, c.get("name"));
            for (String k : countKey) {
                int n = list(c, "students").size();
                o.add(k, k.equals("count") ? new JsonPrimitive(String.valueOf(n)) : new JsonPrimitive(n));
            }
            a.add(o);
        }
        return a;
    }

    private List<JsonObject> classes(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("classes")) {
            list.add(find("classes", id.getAsString()));
        }
        return list;
    }

    private List<JsonObject> table(String name) {
        return list(data, name);
    }

    private JsonObject find(String table, String id) {
        return byId(table(table), id);
    }

    private JsonObject chapter(String id) {
        for (JsonObject b : table("books")) {
            JsonObject c = byId(list(b, "chapters"), id);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (s(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private String media(HttpExchange ex, String file) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/media/" + file;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Builds an object from key, value pairs; values are JSON elements, numbers or text. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** Copies into o those of the keys that src has; returns o. */
    private static JsonObject copy(JsonObject o, JsonObject src, String... keys) {
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k));
            }
        }
        return o;
    }

    private static <T> T need(T value, String failMessage) {
        check(value != null, failMessage);
        return value;
    }

    private static void check(boolean ok, String failMessage) {
        if (!ok) {
            throw new Fail(failMessage);
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        for (String h : headers == null ? new ArrayList<String>() : headers) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sessionid")) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = part.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void ok(HttpExchange ex, JsonElement d) throws IOException {
        json(ex, obj("response", "ok", "data", d));
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String title, JsonObject t, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + (t == null ? "" : "<p>" + esc(s(t, "name")) + "</p>") + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        File f = new File(MEDIA, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request the contract answers with {"response":"fail"}: the message is its text. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }
}
