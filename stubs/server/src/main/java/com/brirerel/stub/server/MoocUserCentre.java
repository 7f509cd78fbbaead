package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Part of the mooc stand-in (see Mooc): the profile (the account's own fields, the avatar), the help
 * categories and texts, feedback with a picture, the messages a push names (read once per user), and the
 * uploads these take (the file in the part "file", kept by Mooc).
 */
class MoocUserCentre {
    /** The fields of the account the user may change; the rest is the server's. */
    private static final List<String> EDITABLE = Arrays.asList("user_name", "user_sex", "user_email", "user_qq",
            "user_birthday", "area", "sign");

    private final Mooc mooc;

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
        mooc.route("app/user/uploadAvatar.do", this::avatar);
        mooc.route("app/file/upload.do", this::file);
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
        if (imagePath != null && !mooc.uploads.containsKey(imagePath)) throw new StubServer.ApiError(4, "图片不存在");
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

    /** Type 1 (the only kind): the file becomes the user's picture; answers its URL. */
    private Object avatar(Mooc.Call call) {
        JsonObject user = call.user();
        String url = call.file();
        if (!"1".equals(call.str("type"))) throw new StubServer.ApiError(4, "参数错误");
        user.addProperty("user_picture", url);
        return new JsonPrimitive(url);
    }

    /** Answers [its URL, its name under files/] (the name is what a feedback names). */
    private Object file(Mooc.Call call) {
        call.user();
        String url = call.file();
        return new String[]{url, url.substring(url.lastIndexOf('/') + 1)};
    }

    private static int intOf(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
