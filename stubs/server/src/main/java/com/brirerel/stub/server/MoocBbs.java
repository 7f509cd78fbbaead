package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.UUID;

/**
 * Part of the mooc stand-in (see Mooc): the forum. Questions (with reward points, paid to the answer
 * the asker accepts), their answers, shares with their comments, the platform's notices (read per
 * user), and the pictures and videos the forum posts: uploads to app/file/uploadImage.do and
 * uploadVideo.do (kept by Mooc; their URL is the upload's data).
 */
class MoocBbs {

    private final Mooc mooc;

    MoocBbs(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/bbs/question/points.do", call -> mooc.data.table("bbsPoints"));
        mooc.route("app/bbs/question/list.do", call -> page(call, "bbsQuestions", null));
        mooc.route("app/bbs/question/mine.do", call -> page(call, "bbsQuestions", call.user()));
        mooc.route("app/bbs/question/save.do", this::ask);
        mooc.route("app/bbs/question/findOne.do", call -> detail(call, "bbsQuestions", "questionId"));
        mooc.route("app/bbs/question/delete.do", call -> delete(call, "bbsQuestions", "questionId"));
        mooc.route("app/bbs/question/answers.do", this::answers);
        mooc.route("app/bbs/question/answer.do", call -> reply(call, "bbsQuestions", "questionId"));
        mooc.route("app/bbs/question/accept.do", this::accept);
        mooc.route("app/bbs/share/list.do", call -> page(call, "bbsShares", null));
        mooc.route("app/bbs/share/mine.do", call -> page(call, "bbsShares", call.user()));
        mooc.route("app/bbs/share/save.do", this::share);
        mooc.route("app/bbs/share/findOne.do", call -> detail(call, "bbsShares", "shareId"));
        mooc.route("app/bbs/share/delete.do", call -> delete(call, "bbsShares", "shareId"));
        mooc.route("app/bbs/share/comments.do", this::comments);
        mooc.route("app/bbs/share/comment.do", call -> reply(call, "bbsShares", "shareId"));
        mooc.route("app/bbs/notice/list.do", this::notices);
        mooc.route("app/message/read.do", this::read);
        mooc.route("app/file/uploadImage.do", call -> new JsonPrimitive(call.file()));
        mooc.route("app/file/uploadVideo.do", call -> new JsonPrimitive(call.file()));
    }

    /** A page (page from 0, pageSize) of the table's rows, newest first, of all or of the user's: {total, list}. */
    private Object page(Mooc.Call call, String table, JsonObject user) {
        JsonArray all = new JsonArray();
        JsonArray rows = mooc.data.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (user == null || row.get("userId").equals(user.get("user_id"))) all.add(row);
        }
        int size = call.str("pageSize") == null ? 10 : Integer.parseInt(call.str("pageSize"));
        int from = (call.str("page") == null ? 0 : Integer.parseInt(call.str("page"))) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    private Object ask(Mooc.Call call) {
        JsonObject me = call.user();
        int points = call.str("points") == null ? 0 : Integer.parseInt(call.str("points"));
        if (points != 0 && !mooc.data.table("bbsPoints").contains(new JsonPrimitive(points))) throw new StubServer.ApiError(2, "悬赏积分无效");
        if (points > score(me)) throw new StubServer.ApiError(2, "积分不足");
        me.addProperty("user_score", String.valueOf(score(me) - points));
        JsonObject question = post(call, me, "questionId");
        question.addProperty("score", points);
        question.addProperty("lessonTypeId", call.str("courseId") == null ? "" : call.str("courseId"));
        question.addProperty("accept", false);
        mooc.data.table("bbsQuestions").add(question);
        return "提问成功";
    }

    private Object share(Mooc.Call call) {
        mooc.data.table("bbsShares").add(post(call, call.user(), "shareId"));
        return "分享成功";
    }

    /** A new question or share of the user: title, content, pictures [{pic, ord}]. */
    private JsonObject post(Mooc.Call call, JsonObject me, String idField) {
        if (call.str("title") == null || call.str("content") == null) throw new StubServer.ApiError(2, "标题和内容不能为空");
        JsonObject post = new JsonObject();
        post.addProperty(idField, "p4-" + UUID.randomUUID());
        post.addProperty("title", call.str("title"));
        post.addProperty("content", call.str("content"));
        post.add("userId", me.get("user_id"));
        post.add("userName", me.get("user_name"));
        post.addProperty("createTime", now());
        post.addProperty("date", now());
        post.add("picList", call.str("pics") == null ? new JsonArray() : JsonParser.parseString(call.str("pics")));
        post.add("replies", new JsonArray());
        return post;
    }

    private Object detail(Mooc.Call call, String table, String idField) {
        JsonObject post = find(call, table, idField).deepCopy();
        post.remove("replies");
        return post;
    }

    /** Only its author may delete a question or share. */
    private Object delete(Mooc.Call call, String table, String idField) {
        JsonObject post = find(call, table, idField);
        if (!post.get("userId").equals(call.user().get("user_id"))) throw new StubServer.ApiError(2, "只能删除自己发布的内容");
        mooc.data.table(table).remove(post);
        return "删除成功";
    }

    /** An answer to a question or a comment on a share, by the user of the session. */
    private Object reply(Mooc.Call call, String table, String idField) {
        JsonObject me = call.user();
        JsonObject post = find(call, table, idField);
        if (call.str("content") == null) throw new StubServer.ApiError(2, "内容不能为空");
        JsonObject reply = new JsonObject();
        reply.addProperty("answerId", "p4-" + UUID.randomUUID());
        reply.add("userId", me.get("user_id"));
        reply.add("userName", me.get("user_name"));
        reply.addProperty("content", call.str("content"));
        reply.addProperty("createTime", now());
        reply.addProperty("accept", false);
        post.getAsJsonArray("replies").add(reply);
        return "发表成功";
    }

    /** The answers (offset, limit), and whether the user asked the question (BbsAskerCommentPark). */
    private Object answers(Mooc.Call call) {
        JsonObject question = find(call, "bbsQuestions", "questionId");
        JsonObject park = slice(question.getAsJsonArray("replies"), call.str("offset"), call.str("limit"));
        park.addProperty("currentUser", call.user != null && question.get("userId").equals(call.user.get("user_id")));
        return park;
    }

    private Object comments(Mooc.Call call) {
        return slice(find(call, "bbsShares", "shareId").getAsJsonArray("replies"), call.str("start"), call.str("count"));
    }

    /** The asker accepts one answer, once; its author gets the question's reward points. */
    private Object accept(Mooc.Call call) {
        JsonObject me = call.user();
        JsonObject question = find(call, "bbsQuestions", "questionId");
        if (!question.get("userId").equals(me.get("user_id"))) throw new StubServer.ApiError(2, "只有提问者可以采纳");
        if (question.get("accept").getAsBoolean()) throw new StubServer.ApiError(2, "已采纳过答案");
        for (JsonElement row : question.getAsJsonArray("replies")) {
            JsonObject answer = row.getAsJsonObject();
            if (answer.get("answerId").getAsString().equals(call.str("answerId"))) {
                answer.addProperty("accept", true);
                question.addProperty("accept", true);
                JsonObject author = mooc.data.find("users", "user_id", answer.get("userId").getAsString());
                author.addProperty("user_score", String.valueOf(score(author) + question.get("score").getAsInt()));
                return "采纳成功";
            }
        }
        throw new StubServer.ApiError(2, "回答不存在");
    }

    /** A page of the notices of the user's platform, each with state "1" once the user has read it (MessageBean). */
    private Object notices(Mooc.Call call) {
        JsonObject me = call.user();
        int size = call.str("pageSize") == null ? 10 : Integer.parseInt(call.str("pageSize"));
        int skip = (call.str("page") == null ? 0 : Integer.parseInt(call.str("page"))) * size;
        JsonArray list = new JsonArray();
        for (JsonElement row : mooc.data.table("messages")) {
            JsonObject notice = row.getAsJsonObject();
            if (!notice.get("sysId").equals(me.get("sysId")) || skip-- > 0 || list.size() == size) continue;
            JsonObject bean = notice.deepCopy();
            bean.remove("readers");
            bean.addProperty("state", notice.getAsJsonArray("readers").contains(me.get("user_id")) ? "1" : "0");
            list.add(bean);
        }
        return list;
    }

    private Object read(Mooc.Call call) {
        JsonObject me = call.user();
        JsonObject notice = mooc.data.find("messages", "message_id", call.str("messageId"));
        if (notice == null || !notice.get("sysId").equals(me.get("sysId"))) throw new StubServer.ApiError(2, "消息不存在");
        JsonArray readers = notice.getAsJsonArray("readers");
        if ("true".equals(call.str("read")) && !readers.contains(me.get("user_id"))) readers.add(me.get("user_id"));
        return "操作成功";
    }

    private JsonObject find(Mooc.Call call, String table, String idField) {
        JsonObject row = call.str(idField) == null ? null : mooc.data.find(table, idField, call.str(idField));
        if (row == null) throw new StubServer.ApiError(2, "内容不存在或已删除");
        return row;
    }

    private static JsonObject slice(JsonArray replies, String start, String count) {
        int from = start == null ? 0 : Integer.parseInt(start);
        int to = count == null ? replies.size() : Math.min(replies.size(), from + Integer.parseInt(count));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(replies.get(i));
        JsonObject park = new JsonObject();
        park.addProperty("totalDiscuss", replies.size());
        park.add("discussList", list);
        return park;
    }

    private static int score(JsonObject user) {
        return user.has("user_score") ? Integer.parseInt(user.get("user_score").getAsString()) : 0;
    }

    /** The time in milliseconds, as the detail screens read it. */
    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
