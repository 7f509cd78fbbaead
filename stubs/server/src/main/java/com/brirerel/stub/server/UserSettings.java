package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.now;
import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see StubServer): the user tab's feedback, user info and app update.
 * Feedback (QAddSuggestion: feedbackTypeDict, message, picImg the id of an uploaded picture in
 * "files") is kept in the table feedbacks, per user. systemUser/web/update sets the fields given
 * (name, email, mobile, sex, avatar the filePath of an uploaded picture), which systemUser/web/get
 * then answers. Start data in stub-data.json: appVersions (appCode, type, versionCode, versionName,
 * minVersionCode, versionInfo in HTML, apkName, updateUrl); version/newVersion.do (QAppVersion: type,
 * appCode; no session) answers the record, and its package, the file apkName in files/ beside the
 * data file, is served at /be/apk/{apkName}, its md5CheckCode computed from that file at start.
 */
class UserSettings {
    private static final String APK = "/be/apk/";
    private static final String[] USER_FIELDS = {"name", "email", "mobile", "sex", "avatar"};

    private final StubServer server;
    private final Data data;
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();

    UserSettings(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() throws Exception {
        for (JsonElement row : data.table("appVersions")) {
            String name = str(row.getAsJsonObject(), "apkName");
            try (InputStream in = UserSettings.class.getResourceAsStream("/files/" + name)) {
                byte[] file = in.readAllBytes();
                packages.put(name, file);
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(file)) md5.append(String.format("%02x", b));
                row.getAsJsonObject().addProperty("md5CheckCode", md5.toString());
            }
        }
        server.securedRoute("feedback/web/add", this::addFeedback);
        server.securedRoute("systemUser/web/update", this::updateUser);
        server.route("version/newVersion.do", this::newVersion);
        server.http.createContext(APK, this::download);
    }

    private Object addFeedback(StubServer.Call call) {
        String message = call.str("message");
        if (message == null || message.trim().isEmpty()) throw new StubServer.ApiError(500, "意见不能为空");
        String picture = call.str("picImg");
        if (picture != null && data.find("files", "id", picture) == null) throw new StubServer.ApiError(500, "图片不存在");
        JsonObject row = new JsonObject();
        row.addProperty("id", UUID.randomUUID().toString());
        row.addProperty("userId", call.userId);
        row.add("feedbackTypeDict", call.body.get("feedbackTypeDict"));
        row.addProperty("message", message.trim());
        row.addProperty("picImg", picture);
        row.addProperty("createTime", now());
        data.table("feedbacks").add(row);
        return "提交成功";
    }

    private Object updateUser(StubServer.Call call) {
        JsonObject user = data.find("users", "id", call.userId);
        String mobile = call.str("mobile");
        JsonObject holder = mobile == null ? null : data.find("users", "mobile", mobile);
        if (holder != null && holder != user) throw new StubServer.ApiError(500, "该手机号已注册");
        String avatar = call.str("avatar");
        if (avatar != null && data.find("files", "filePath", avatar) == null) throw new StubServer.ApiError(500, "头像不存在");
        for (String field : USER_FIELDS) {
            JsonElement value = call.body.get(field);
            if (value != null && !value.isJsonNull()) user.add(field, value);
        }
        return "修改成功";
    }

    private Object newVersion(StubServer.Call call) {
        for (JsonElement row : data.table("appVersions")) {
            JsonObject version = row.getAsJsonObject();
            if (String.valueOf(call.str("appCode")).equals(str(version, "appCode"))
                    && String.valueOf(call.str("type")).equals(str(version, "type"))) {
                return version;
            }
        }
        throw new StubServer.ApiError(500, "暂无版本信息");
    }

    private void download(HttpExchange ex) {
        byte[] file = packages.get(ex.getRequestURI().getPath().substring(APK.length()));
        if (file == null) {
            StubServer.send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, file.length);
            out.write(file);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }
}
