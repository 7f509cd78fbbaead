package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.now;
import static com.brirerel.stub.server.Exams.page;
import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Part of the backend stand-in (see StubServer): the user centre. Certificates, points, password
 * change, log out and the platforms of an app. Start data in stub-data.json: certificates (userId,
 * certName, createTime, png the filePath of its picture in "files"), scoreRules (type JF001...
 * as the app names them, name, score, dayLimit the awards of that type a user gets a day),
 * scoreLogs (userId, scoreType, scoreName, score, createTime; a user's score is kept on their
 * row) and the platforms' appCode.
 */
class UserCentre {
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject row) -> str(row, "createTime")).reversed();

    private final StubServer server;
    private final Data data;

    UserCentre(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.securedRoute("userCertificate/listByUser", call -> page(call, mine("certificates", call.userId)));
        server.securedRoute("userScoreLog/web/get", this::myScore);
        server.securedRoute("userScoreLog/web/list", call -> page(call, mine("scoreLogs", call.userId)));
        server.securedRoute("scoreConfig/updateUserScore", this::award);
        server.securedRoute("systemUser/web/modifyPassword", this::modifyPassword);
        server.securedRoute("systemUser/web/logout", call -> {
            server.endSession(call.token);
            return "退出成功";
        });
        server.route("company/app/platform", this::platforms);
    }

    /** The user's rows of the table, newest first. */
    private List<JsonObject> mine(String table, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.table(table)) {
            if (userId.equals(str(row.getAsJsonObject(), "userId"))) rows.add(row.getAsJsonObject());
        }
        rows.sort(NEWEST);
        return rows;
    }

    /** QCommonEmpty: MyScoreBean, the user's points. */
    private Object myScore(StubServer.Call call) {
        JsonObject user = data.find("users", "id", call.userId);
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", call.userId);
        bean.add("userName", user.get("name"));
        bean.add("score", user.get("score"));
        return bean;
    }

    /** QUserScore: the points of the type's rule, while the user has had fewer than its dayLimit awards of it today. */
    private Object award(StubServer.Call call) {
        JsonObject rule = data.find("scoreRules", "type", call.str("type"));
        if (rule == null) throw new StubServer.ApiError(500, "积分类型不存在");
        String today = now().substring(0, 10);
        int awarded = 0;
        for (JsonObject log : mine("scoreLogs", call.userId)) {
            if (str(rule, "type").equals(str(log, "scoreType")) && str(log, "createTime").startsWith(today)) awarded++;
        }
        if (awarded >= rule.get("dayLimit").getAsInt()) return "今日该项积分已达上限";
        JsonObject user = data.find("users", "id", call.userId);
        int score = rule.get("score").getAsInt();
        JsonObject log = new JsonObject();
        log.addProperty("id", UUID.randomUUID().toString());
        log.addProperty("userId", call.userId);
        log.add("userName", user.get("name"));
        log.add("companyId", user.get("companyId"));
        log.add("scoreType", rule.get("type"));
        log.add("scoreName", rule.get("name"));
        log.addProperty("score", score);
        log.addProperty("createTime", now());
        data.table("scoreLogs").add(log);
        user.addProperty("score", user.get("score").getAsInt() + score);
        return "积分+" + score;
    }

    /** QModifyPwd: both DES-encrypted; the new password holds for the phone's accounts on every platform. */
    private Object modifyPassword(StubServer.Call call) {
        JsonObject user = data.find("users", "id", call.userId);
        if (!str(user, "password").equals(StubServer.decrypt(call.str("oldPassword")))) {
            throw new StubServer.ApiError(500, "原密码错误");
        }
        String password = StubServer.decrypt(call.str("password"));
        if (password.isEmpty()) throw new StubServer.ApiError(500, "新密码不能为空");
        for (JsonElement row : data.table("users")) {
            if (str(user, "mobile").equals(str(row.getAsJsonObject(), "mobile"))) row.getAsJsonObject().addProperty("password", password);
        }
        return "修改成功";
    }

    /** QPlatformList: PlatformBean rows of the app. */
    private Object platforms(StubServer.Call call) {
        List<JsonObject> platforms = new ArrayList<>();
        for (JsonElement row : data.table("platforms")) {
            if (String.valueOf(call.str("appCode")).equals(str(row.getAsJsonObject(), "appCode"))) platforms.add(row.getAsJsonObject());
        }
        return page(call, platforms);
    }
}
