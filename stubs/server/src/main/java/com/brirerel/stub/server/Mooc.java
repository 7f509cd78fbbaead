package com.brirerel.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see StubServer): the mooc app's server, under the path prefix /mooc/
 * (the app's base URL, and each platform's cloudPlatformBaseUrl, is url() + "/mooc/"). The app posts
 * form fields (multipart when it uploads a file), its session token as the field "token", and reads the envelope
 * {result: 1 | error code, msg, data}. Its start data is the plain data file mooc-data.json, where
 * "${server}" stands for that base URL.
 */
class Mooc {
    static final String PREFIX = "/mooc/";

    /** One request: its form fields (and query parameters) and the user of its token (null if none). */
    static class Call {
        final Map<String, String> params;
        final JsonObject user;
        final String token;

        Call(Map<String, String> params, JsonObject user) {
            this.params = params;
            this.user = user;
            this.token = params.get("token");
        }

        String str(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? null : value;
        }

        /** The URL of the file uploaded in the part "file"; result 2 without one. */
        String file() {
            if (str("file") == null) throw new StubServer.ApiError(2, "未收到文件");
            return str("file");
        }

        /** The user of the session; result 3 (session invalid) without one. */
        JsonObject user() {
            if (user == null) throw new StubServer.ApiError(3, "登录已失效，请重新登录");
            return user;
        }
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    final StubServer server;
    final Data data;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Files the app uploaded (multipart), by their name under files/ (served there by MoocDownloads). */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    Mooc(StubServer server) throws Exception {
        this.server = server;
        this.data = Data.load("/mooc-data.json", server.url() + PREFIX);
        server.http.createContext(PREFIX, this::serve);
    }

    void route(String path, Handler handler) {
        routes.put(PREFIX + path, handler);
    }

    /** The handler of a path that another part registered before (null if none). */
    Handler handler(String path) {
        return routes.get(PREFIX + path);
    }

    /** A new session of the user (a row of users, identified by its user_id). */
    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("user_id").getAsString());
        return token;
    }

    void endSession(String token) {
        if (token != null) tokens.remove(token);
    }

    /** The user as the app sees it (AccountBean): everything but the password and the pattern. */
    static JsonObject account(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("pattern");
        return copy;
    }

    /** A login's answer: a new session of the user and the account. */
    JsonObject session(JsonObject user) {
        JsonObject login = new JsonObject();
        login.addProperty("token", newToken(user));
        login.add("account", account(user));
        return login;
    }

    /**
     * Whether the user (null: no session) may study the course: a free one (course_score 0, the credit
     * filter's 免费) or one with an order; the stand-in sells nothing, so there is no order but a test's.
     */
    boolean bought(JsonObject user, String courseId) {
        JsonObject course = data.find("courses", "courseID", courseId);
        if (course != null && "0".equals(course.get("course_score").getAsString())) return true;
        for (JsonElement row : data.table("orders")) {
            JsonObject order = row.getAsJsonObject();
            if (user != null && order.get("user_id").equals(user.get("user_id")) && order.get("courseID").getAsString().equals(courseId)) return true;
        }
        return false;
    }

    /** The course (a row of courses) as the user sees it: course_ifBuy "1" where it is free or the user bought it, else "0". */
    JsonObject course(JsonObject course, JsonObject user) {
        JsonObject copy = course.deepCopy();
        copy.addProperty("course_ifBuy", bought(user, course.get("courseID").getAsString()) ? "1" : "0");
        return copy;
    }

    /** The platform id a request names, or the default platform's. */
    String platformId(String sysId) {
        return sysId == null ? data.tables.get("defaultPlatformId").getAsString() : sysId;
    }

    /** The platform of the asking user, or the default one without a session. */
    String platform(Call call) {
        return platformId(call.user == null ? null : call.user.get("sysId").getAsString());
    }

    /** The user of the phone on the platform, or null. */
    JsonObject user(String phone, String sysId) {
        for (JsonElement row : data.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("user_phone").getAsString().equals(phone) && user.get("sysId").getAsString().equals(platformId(sysId))) {
                return user;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) {
        try {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                byte[] body = in.readAllBytes();
                if (type != null && type.startsWith("multipart/")) {
                    keep(Multipart.parts(body, type), params);
                } else {
                    parse(new String(body, StandardCharsets.UTF_8), params);
                }
            }
            Handler handler = routes.get(ex.getRequestURI().getPath());
            if (handler == null) {
                StubServer.send(ex, 404, "{\"result\":404,\"msg\":\"not found\"}");
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                Object result;
                synchronized (data) {
                    String userId = params.get("token") == null ? null : tokens.get(params.get("token"));
                    result = handler.handle(new Call(params, userId == null ? null : data.find("users", "user_id", userId)));
                }
                envelope.addProperty("result", 1);
                envelope.addProperty("msg", result instanceof String ? (String) result : "操作成功");
                if (!(result instanceof String)) envelope.add("data", server.gson.toJsonTree(result));
            } catch (StubServer.ApiError e) {
                envelope.addProperty("result", e.code);
                envelope.addProperty("msg", e.getMessage());
            }
            StubServer.send(ex, 200, server.gson.toJson(envelope));
        } catch (Exception e) {
            e.printStackTrace();
            StubServer.send(ex, 500, "{\"result\":500,\"msg\":\"" + e + "\"}");
        }
    }

    /**
     * A multipart body: its text parts are fields; a file is kept in uploads, served under files/,
     * and its part's field is the file's URL (with fileName and fileSize).
     */
    private void keep(List<Multipart.Part> parts, Map<String, String> params) {
        for (Multipart.Part part : parts) {
            if (part.fileName == null) {
                params.put(part.name, part.text());
                continue;
            }
            String name = UUID.randomUUID() + (part.extension() != null ? part.extension() : "");
            uploads.put(name, part.content);
            params.put(part.name, server.url() + PREFIX + "files/" + name);
            params.put("fileName", part.fileName);
            params.put("fileSize", String.valueOf(part.content.length));
        }
    }

    /** Form fields or a query string (name=value&...). */
    private static void parse(String text, Map<String, String> params) throws Exception {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
