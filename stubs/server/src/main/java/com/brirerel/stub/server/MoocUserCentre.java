package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the mooc stand-in (see Mooc): the profile (the account's own fields, the avatar), the help
 * categories and texts, feedback with a picture, the messages a push names (read once per user), and the
 * uploads these take. Uploads come as multipart
 * (the file in the part "file", the other fields as parts): they are kept in memory and served at
 * upload/{name}; their session is the one account.do answers for the token.
 */
class MoocUserCentre {
    private static final String UPLOAD = "upload/";
    /** The fields of the account the user may change; the rest is the server's. */
    private static final List<String> EDITABLE = Arrays.asList("user_name", "user_sex", "user_email", "user_qq",
            "user_birthday", "area", "sign");

    private final Mooc mooc;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    MoocUserCentre(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/user/updateAccount.do", this::updateAccount);
        mooc.route("app/help/types.do", call -> helpTypes(null));
        mooc.route("app/help/subtypes.do", call -> helpTypes(call.str("typeId")));
        mooc.route("app/help/details.do", call -> rows("helpDetails", "categoryId", call.str("categoryId")));
        mooc.route("app/help/findList.do", call -> mooc.data.table("helpCategories"));
        mooc.route("app/feedback/findList.do", this::feedbackList);
        mooc.route("app/feedback/save.do", this::saveFeedback);
        mooc.route("app/message/findOne.do", this::message);
        // on a thread of their own: the session check asks this server, whose one thread is then busy
        mooc.server.http.createContext(Mooc.PREFIX + "app/user/uploadAvatar.do", ex -> new Thread(() -> upload(ex, this::avatar)).start());
        mooc.server.http.createContext(Mooc.PREFIX + "app/file/upload.do", ex -> new Thread(() -> upload(ex, this::file)).start());
        mooc.server.http.createContext(Mooc.PREFIX + UPLOAD, this::download);
    }

    /** Takes the editable fields of the account (JSON) into the session's user; the account must be the user's own. */
    private Object updateAccount(Mooc.Call call) {
        JsonObject user = call.user();
        if (call.str("account") == null) throw new StubServer.ApiError(4, "参数错误");
        JsonObject account = JsonParser.parseString(call.str("account")).getAsJsonObject();
        if (account.has("user_id") && !account.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
            throw new StubServer.ApiError(2, "无权修改该账号");
        }
        for (String field : EDITABLE) {
            if (account.has(field) && !account.get(field).isJsonNull()) user.add(field, account.get(field));
        }
        return "保存成功";
    }

    /** The help categories under the given one (subsetId of its parent), or the top ones, in ord order. */
    private Object helpTypes(String parent) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : mooc.data.table("helpTypes")) {
            JsonObject type = row.getAsJsonObject();
            String of = type.has("parentId") ? type.get("parentId").getAsString() : null;
            if (parent == null ? of == null : parent.equals(of)) found.add(type);
        }
        found.sort((a, b) -> a.get("ord").getAsInt() - b.get("ord").getAsInt());
        return found;
    }

    private JsonArray rows(String table, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : mooc.data.table(table)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) found.add(row);
        }
        return found;
    }

    /** The contents of the user's feedback, newest first, from start, count of them. */
    private Object feedbackList(Mooc.Call call) {
        String userId = call.user().get("user_id").getAsString();
        List<String> contents = new ArrayList<>();
        JsonArray all = rows("feedbacks", "userId", userId);
        for (int i = all.size() - 1; i >= 0; i--) contents.add(all.get(i).getAsJsonObject().get("content").getAsString());
        int start = Math.min(contents.size(), Math.max(0, intOf(call.str("start"), 0)));
        return contents.subList(start, Math.min(contents.size(), start + intOf(call.str("count"), 10)));
    }

    /** Type 1 course, 2 exam, 3 practice, 4 other; a picture must be one uploaded here. Answers the user's feedback list. */
    private Object saveFeedback(Mooc.Call call) {
        JsonObject user = call.user();
        int type = intOf(call.str("type"), 0);
        if (type < 1 || type > 4 || call.str("content") == null) throw new StubServer.ApiError(4, "参数错误");
        String imagePath = call.str("imagePath");
        if (imagePath != null && !files.containsKey(imagePath)) throw new StubServer.ApiError(4, "图片不存在");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", UUID.randomUUID().toString());
        feedback.addProperty("userId", user.get("user_id").getAsString());
        feedback.addProperty("type", type);
        feedback.addProperty("content", call.str("content"));
        feedback.addProperty("imagePath", imagePath);
        feedback.addProperty("createTime", System.currentTimeMillis());
        mooc.data.table("feedbacks").add(feedback);
        return feedbackList(call);
    }

    /** A message (notice) pushed to the users; state "1" once the session's user has read it. */
    private Object message(Mooc.Call call) {
        JsonObject message = mooc.data.find("messages", "message_id", call.str("messageId"));
        if (message == null) throw new StubServer.ApiError(2, "消息不存在");
        JsonObject answer = message.deepCopy();
        answer.remove("readers");
        answer.addProperty("state", message.getAsJsonArray("readers").contains(call.user().get("user_id")) ? "1" : "0");
        return answer;
    }

    interface Upload {
        Object handle(Map<String, String> fields, String path, JsonObject user);
    }

    /** Type 1 (the only kind): the file becomes the user's picture; answers its URL. */
    private Object avatar(Map<String, String> fields, String path, JsonObject user) {
        if (user == null) throw new StubServer.ApiError(3, "登录已失效，请重新登录");
        if (!"1".equals(fields.get("type"))) throw new StubServer.ApiError(4, "参数错误");
        user.addProperty("user_picture", url(path));
        return url(path);
    }

    /** Answers [its URL, its stored path] (the path is what a feedback names). */
    private Object file(Map<String, String> fields, String path, JsonObject user) {
        if (user == null) throw new StubServer.ApiError(3, "登录已失效，请重新登录");
        return new String[]{url(path), path};
    }

    private String url(String path) {
        return mooc.server.url() + Mooc.PREFIX + path;
    }

    private void upload(HttpExchange ex, Upload upload) {
        JsonObject envelope = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            Map<String, String> fields = new HashMap<>();
            String path = keep(Multipart.parts(in.readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type")), fields);
            JsonObject user = fields.get("token") == null ? null : sessionUser(fields.get("token"));
            try {
                if (path == null) throw new StubServer.ApiError(4, "未收到文件");
                Object result;
                synchronized (mooc.data) {
                    result = upload.handle(fields, path, user);
                }
                envelope.addProperty("result", 1);
                envelope.addProperty("msg", "上传成功");
                envelope.add("data", mooc.server.gson.toJsonTree(result));
            } catch (StubServer.ApiError e) {
                envelope.addProperty("result", e.code);
                envelope.addProperty("msg", e.getMessage());
            }
        } catch (Exception e) {
            envelope.addProperty("result", 500);
            envelope.addProperty("msg", "上传失败");
        }
        StubServer.send(ex, 200, mooc.server.gson.toJson(envelope));
    }

    /** Puts the text parts into fields and keeps the file part; gives its stored path, or null without one. */
    private String keep(List<Multipart.Part> parts, Map<String, String> fields) {
        String path = null;
        for (Multipart.Part part : parts) {
            if (part.fileName != null) {
                path = UPLOAD + UUID.randomUUID() + (part.extension() != null ? part.extension() : "");
                files.put(path, part.content);
            } else {
                fields.put(part.name, part.text());
            }
        }
        return path;
    }

    /** The user of the token, as the stand-in's own account.do answers for it, or null. */
    private JsonObject sessionUser(String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url("app/user/account.do")).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
            if (envelope.get("result").getAsInt() != 1) return null;
            synchronized (mooc.data) {
                return mooc.data.find("users", "user_id", envelope.getAsJsonObject("data").get("user_id").getAsString());
            }
        }
    }

    private void download(HttpExchange ex) {
        byte[] file = files.get(ex.getRequestURI().getPath().substring(Mooc.PREFIX.length()));
        try {
            if (file == null) {
                StubServer.send(ex, 404, "{\"result\":404,\"msg\":\"not found\"}");
                return;
            }
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private static int intOf(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
