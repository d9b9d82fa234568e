/*
 * Stand-in for Diligent's backend, which cannot be had here: an in-memory store behind the
 * same protocol (a form POST of method=uc.user.* and its keys to /ApiPort.aspx, answered with
 * {"code":0,"data":...} or {"code":1,"msg":...}). It also serves the pictures uploaded through
 * userphotoupload and stands in for the SMS gateway. Run it alone with Server.main.
 */
package com.tormeria.diligent.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Server {
    public static final int PORT = 8090;
    static final Gson GSON = new Gson();

    /** A method of the API: takes the request's keys, answers the value of "data". */
    public interface Method {
        JsonElement call(Server db, Map<String, String> p);
    }

    /** Thrown by a method to answer {"code":1,"msg":message}. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    static final Map<String, Method> METHODS = new HashMap<>();

    static {
        AccountApi.register(METHODS);
        OrganizationApi.register(METHODS);
        WorkApi.register(METHODS);
        FeedApi.register(METHODS);
        ShopApi.register(METHODS);
    }

    private static Server running;

    /** The tables: each a list of rows, and the next id of each. */
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    /** Uploaded pictures by their path under /images/. */
    final Map<String, byte[]> images = new HashMap<>();
    /** The SMS gateway's messages: the last text sent to each number. */
    final Map<String, String> sms = new LinkedHashMap<>();
    private HttpServer http;

    /** Starts the stand-in on 127.0.0.1:8090 once; later calls reset it to its seed. */
    public static synchronized Server start() throws IOException {
        if (running == null) {
            running = new Server();
            running.listen();
        }
        running.reset();
        return running;
    }

    /** Stops listening, so that calls fail as on a lost network; start() listens again. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT + "/ApiPort.aspx");
    }

    /** Empties the store and loads seed.json. */
    public synchronized void reset() {
        tables.clear();
        ids.clear();
        images.clear();
        sms.clear();
        try (InputStream in = Server.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String table : seed.keySet()) {
                for (JsonElement row : seed.getAsJsonArray(table)) {
                    insert(table, row.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/ApiPort.aspx", this::api);
        http.createContext("/images/", this::image);
        http.createContext("/sms", this::sms);
        http.start();
    }

    // ---- the store ----

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row, giving it the table's next id under idKey when it has none; returns the id. */
    public synchronized int insert(String table, JsonObject row) {
        String key = idKey(table);
        int id = row.has(key) ? row.get(key).getAsInt() : 0;
        int next = ids.getOrDefault(table, 1);
        if (id == 0) {
            id = next;
            row.addProperty(key, id);
        }
        ids.put(table, Math.max(next, id + 1));
        table(table).add(row);
        return id;
    }

    /** The id key of each table, as the beans name it. */
    static String idKey(String table) {
        switch (table) {
            case "users": return "UserID";
            case "companies": return "EnterpriseBasicInfoID";
            case "operations": return "UserOprationID";
            case "departments": return "DepartmentID";
            case "positions": return "PositionID";
            case "relations": return "DepartmentRelationsID";
            case "journals": return "UserJournalID";
            case "comments": return "UserJournalCommentID";
            case "praises": return "UserPraiseID";
            case "notices": return "EnterpriseNoticeID";
            case "noticeReads": return "NoticeReadID";
            case "feedbacks": return "FeedbackID";
            case "targets": return "TaskChallengesID";
            case "targetUsers": return "UserTaskID";
            case "goods": return "WelfareID";
            case "exchanges": return "WelfareExchangeID";
            case "scores": return "ScoreLogID";
            default: return "ID";
        }
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized JsonObject byId(String table, int id) {
        String key = idKey(table);
        for (JsonObject row : table(table)) {
            if (row.has(key) && row.get(key).getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    /** byId, or a failure with the message when there is no such row. */
    public JsonObject need(String table, int id, String message) {
        JsonObject row = byId(table, id);
        if (row == null) {
            throw new Fail(message);
        }
        return row;
    }

    public synchronized void delete(String table, Predicate<JsonObject> filter) {
        table(table).removeIf(filter);
    }

    /** Copies each given key of p into the row as text, or as a number where the row holds one. */
    public static void patch(JsonObject row, Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (!p.containsKey(key)) {
                continue;
            }
            String value = p.get(key);
            JsonElement old = row.get(key);
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                row.addProperty(key, toInt(value));
            } else {
                row.addProperty(key, value);
            }
        }
    }

    /**
     * Adds amount (negative to spend) to the user's UserScore and logs it in "scores" with its
     * source (ScoreFromType 1 log, 2 talk, 3 praise, 4 target, 5 shop) and the time, which
     * getuserscoredetaillog sums by day and by source.
     */
    public synchronized void addScore(int userId, int amount, int fromType) {
        JsonObject user = byId("users", userId);
        if (user == null || amount == 0) {
            return;
        }
        user.addProperty("UserScore", num(user, "UserScore") + amount);
        JsonObject log = new JsonObject();
        log.addProperty("UserID", userId);
        log.addProperty("Score", amount);
        log.addProperty("ScoreFromType", fromType);
        log.addProperty("CreateDate", now());
        insert("scores", log);
    }

    // ---- helpers for the methods ----

    public static int num(Map<String, String> p, String key) {
        return toInt(p.get(key));
    }

    static int toInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }

    public static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    public static int num(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Newest first by the given date key, then by the table's id. */
    public static void newestFirst(List<JsonObject> rows, String dateKey, String idKey) {
        rows.sort(Comparator.comparing((JsonObject r) -> text(r, dateKey))
                .thenComparingInt(r -> num(r, idKey)).reversed());
    }

    /** {"Items":[the page],"TotalItems":n}, with PageIndex from 1 (0 counts as 1). */
    public static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int size = Math.max(1, num(p, "PageSize"));
        int index = Math.max(1, num(p, "PageIndex"));
        long from = (long) (index - 1) * size;
        JsonArray items = new JsonArray();
        for (long i = from; i < rows.size() && i < from + size; i++) {
            items.add(rows.get((int) i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("Items", items);
        data.addProperty("TotalItems", rows.size());
        return data;
    }

    /** {"result":value}. */
    public static JsonObject result(Object value) {
        JsonObject data = new JsonObject();
        if (value instanceof JsonElement) {
            data.add("result", (JsonElement) value);
        } else if (value instanceof Number) {
            data.addProperty("result", (Number) value);
        } else {
            data.addProperty("result", String.valueOf(value));
        }
        return data;
    }

    /** The answer of a method that only acknowledges. */
    public static JsonObject ok() {
        return new JsonObject();
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Method method = METHODS.get(text(p, "method"));
            if (method == null) {
                throw new Fail("未知的方法: " + text(p, "method"));
            }
            JsonElement data;
            synchronized (this) {
                data = method.call(this, p);
            }
            answer.addProperty("code", 0);
            answer.add("data", data == null ? new JsonObject() : data);
        } catch (Fail e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "服务器错误: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(ex.getRequestURI().getPath().substring("/images/".length()));
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "image/jpeg", bytes);
        }
    }

    /** POST mobile and content keeps a message; GET ?mobile= answers the last one to that number. */
    private void sms(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                sms.put(text(p, "mobile"), text(p, "content"));
            }
            System.out.println("SMS to " + text(p, "mobile") + ": " + text(p, "content"));
            send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
        } else {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
            String last;
            synchronized (this) {
                last = sms.get(text(q, "mobile"));
            }
            send(ex, last == null ? 404 : 200, "text/plain; charset=utf-8",
                    (last == null ? "" : last).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The last SMS text sent to the number, or null. */
    public synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
