package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.now;
import static com.brirerel.stub.server.Exams.page;
import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (see StubServer): the community's questions and answers and its share
 * posts, each seen by the users of its platform. Start data in stub-data.json: communityQuestions
 * (createBy the asker, title, content, pictureUrl the ids of its pictures in "files", comma-joined,
 * courseId an optional course, score the reward points, hasSolved 1 once an answer is accepted),
 * communityAnswers (questionId, createBy, content, accept 1 for the accepted one), shares (createBy,
 * name, content, picture the ids of its pictures, attachFile the id of its video) and shareComments
 * (shareId, createBy, content). Only the asker accepts an answer, once, and the answerer gets the
 * reward points; only its maker deletes a question or a post, with its answers or comments.
 */
class Community {
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject row) -> str(row, "createTime")).reversed();

    private final StubServer server;
    private final Data data;

    Community(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("communityQuestion/list.do", call -> page(call, rows("communityQuestions", samePlatform(call.userId), this::questionBean)));
        server.securedRoute("communityQuestion/myList", call -> page(call, rows("communityQuestions", mine(call.userId), this::questionBean)));
        server.securedRoute("communityQuestion/get", call -> questionBean(visible("communityQuestions", call, "问题不存在")));
        server.securedRoute("communityQuestion/add", this::ask);
        server.securedRoute("communityQuestion/deleteMineById", call -> delete("communityQuestions", "communityAnswers", "questionId", call));
        server.route("communityAnswer/list.do", call -> page(call, rows("communityAnswers",
                answer -> Objects.equals(call.str("questionId"), str(answer, "questionId")), this::answerBean)));
        server.securedRoute("communityAnswer/add", this::answer);
        server.securedRoute("communityAnswer/acceptAnswer", this::accept);

        server.route("share/list.do", call -> page(call, rows("shares", samePlatform(call.userId), this::shareBean)));
        server.securedRoute("share/web/list", call -> page(call, rows("shares", mine(call.userId), this::shareBean)));
        server.route("share/detail.do", call -> shareBean(visible("shares", call, "分享不存在")));
        server.securedRoute("share/add", this::share);
        server.securedRoute("share/deleteMineById", call -> delete("shares", "shareComments", "shareId", call));
        server.route("shareComment/list.do", call -> page(call, rows("shareComments",
                comment -> Objects.equals(call.str("shareId"), str(comment, "shareId")), this::commentBean)));
        server.securedRoute("shareComment/add", this::comment);
    }

    /** The rows of the table that pass the filter, newest first (the later added first at the same time), as beans. */
    private List<JsonObject> rows(String table, Predicate<JsonObject> filter, Function<JsonObject, JsonObject> bean) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray rows = data.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (filter.test(row)) list.add(row);
        }
        list.sort(NEWEST);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : list) beans.add(bean.apply(row));
        return beans;
    }

    private Predicate<JsonObject> samePlatform(String userId) {
        String companyId = data.platform(userId);
        return row -> companyId.equals(str(row, "companyId"));
    }

    private static Predicate<JsonObject> mine(String userId) {
        return row -> Objects.equals(userId, str(row, "createBy"));
    }

    /** QCommonDetail: the row of this id of the user's platform, or an error. */
    private JsonObject visible(String table, StubServer.Call call, String missing) {
        JsonObject row = data.find(table, "id", String.valueOf(call.str("id")));
        if (row == null || !samePlatform(call.userId).test(row)) throw new StubServer.ApiError(500, missing);
        return row;
    }

    /** A new row made by the user on their platform, now. */
    private JsonObject newRow(String userId) {
        JsonObject row = new JsonObject();
        row.addProperty("id", UUID.randomUUID().toString());
        row.addProperty("createBy", userId);
        row.addProperty("companyId", data.platform(userId));
        row.addProperty("createTime", now());
        return row;
    }

    private static String required(StubServer.Call call, String key, String missing) {
        String value = call.str(key);
        if (value == null || value.trim().isEmpty()) throw new StubServer.ApiError(500, missing);
        return value;
    }

    /** QCommonDetail: deletes the user's own row of the table and the rows of the child table that point at it. */
    private Object delete(String table, String children, String parentKey, StubServer.Call call) {
        JsonObject row = data.find(table, "id", String.valueOf(call.str("id")));
        if (row == null || !mine(call.userId).test(row)) throw new StubServer.ApiError(500, "只能删除自己的发布");
        data.table(table).remove(row);
        for (Iterator<JsonElement> it = data.table(children).iterator(); it.hasNext(); ) {
            if (str(row, "id").equals(str(it.next().getAsJsonObject(), parentKey))) it.remove();
        }
        return "删除成功";
    }

    /** The rows of "files" whose ids the comma-joined text names. */
    private JsonArray files(String ids) {
        JsonArray list = new JsonArray();
        if (ids == null) return list;
        for (String id : ids.split(",")) {
            JsonObject file = data.find("files", "id", id.trim());
            if (file != null) list.add(file);
        }
        return list;
    }

    // ---- questions and answers

    /** QAddAnswer: title, content, pictureUrl (ids of uploads), courseId, score, status. */
    private Object ask(StubServer.Call call) {
        JsonObject row = newRow(call.userId);
        row.addProperty("title", required(call, "title", "提问标题不能为空"));
        row.addProperty("content", required(call, "content", "问题内容不能为空"));
        row.addProperty("pictureUrl", call.str("pictureUrl"));
        String courseId = call.str("courseId");
        if (courseId != null && data.find("lessons", "id", courseId) == null) throw new StubServer.ApiError(500, "课程不存在");
        row.addProperty("courseId", courseId);
        row.addProperty("score", call.body.has("score") && !call.body.get("score").isJsonNull() ? call.body.get("score").getAsInt() : 0);
        row.addProperty("status", call.str("status"));
        row.addProperty("hasSolved", 0);
        data.table("communityQuestions").add(row);
        return "发布成功";
    }

    /** AnswerBean: the question with its asker, pictures, course (name, picture, study count) and answer count. */
    private JsonObject questionBean(JsonObject question) {
        JsonObject bean = question.deepCopy();
        JsonObject asker = data.find("users", "id", str(question, "createBy"));
        bean.add("createByName", asker == null ? null : asker.get("name"));
        bean.add("userProfile", asker == null ? null : asker.get("avatar"));
        bean.add("attachPictureList", files(str(question, "pictureUrl")));
        JsonObject course = str(question, "courseId") == null ? null : data.find("lessons", "id", str(question, "courseId"));
        bean.add("courseIdName", course == null ? null : course.get("name"));
        bean.add("coursePicture", course == null ? null : course.get("picture"));
        bean.add("courseCount", course == null ? null : course.get("userNum"));
        int answers = 0;
        for (JsonElement answer : data.table("communityAnswers")) {
            if (str(question, "id").equals(str(answer.getAsJsonObject(), "questionId"))) answers++;
        }
        bean.addProperty("answerCount", answers);
        return bean;
    }

    /** QAddAnswerComment: an answer (content) to a question (questionId) of the user's platform. */
    private Object answer(StubServer.Call call) {
        JsonObject question = data.find("communityQuestions", "id", String.valueOf(call.str("questionId")));
        if (question == null || !samePlatform(call.userId).test(question)) throw new StubServer.ApiError(500, "问题不存在");
        JsonObject row = newRow(call.userId);
        row.addProperty("questionId", str(question, "id"));
        row.addProperty("content", required(call, "content", "回复不能为空"));
        row.addProperty("accept", 0);
        data.table("communityAnswers").add(row);
        return "回复成功";
    }

    /** AnswerCommentBean: the answer with its answerer's name and avatar. */
    private JsonObject answerBean(JsonObject answer) {
        JsonObject bean = answer.deepCopy();
        JsonObject answerer = data.find("users", "id", str(answer, "createBy"));
        bean.add("createByName", answerer == null ? null : answerer.get("name"));
        bean.add("picUrl", answerer == null ? null : answerer.get("avatar"));
        return bean;
    }

    /** QCommonDetail (the answer's id): the asker accepts it, once per question; the answerer gets the reward points. */
    private Object accept(StubServer.Call call) {
        JsonObject answer = data.find("communityAnswers", "id", String.valueOf(call.str("id")));
        JsonObject question = answer == null ? null : data.find("communityQuestions", "id", str(answer, "questionId"));
        if (question == null) throw new StubServer.ApiError(500, "回答不存在");
        if (!call.userId.equals(str(question, "createBy"))) throw new StubServer.ApiError(500, "只有提问者可以采纳回答");
        if ("1".equals(str(question, "hasSolved"))) throw new StubServer.ApiError(500, "该问题已采纳过回答");
        answer.addProperty("accept", 1);
        question.addProperty("hasSolved", 1);
        JsonObject answerer = data.find("users", "id", str(answer, "createBy"));
        if (answerer != null) {
            int score = answerer.has("score") ? answerer.get("score").getAsInt() : 0;
            answerer.addProperty("score", score + question.get("score").getAsInt());
        }
        return "采纳成功";
    }

    // ---- share posts and their comments

    /** QShareUpload: name, content, picture (ids of uploaded pictures) or attachFile (id of an uploaded video). */
    private Object share(StubServer.Call call) {
        JsonObject row = newRow(call.userId);
        row.addProperty("name", required(call, "name", "分享主题不能为空"));
        row.addProperty("content", required(call, "content", "分享内容不能为空"));
        row.addProperty("picture", call.str("picture"));
        row.addProperty("attachFile", call.str("attachFile"));
        data.table("shares").add(row);
        return "发布成功";
    }

    /** ShareBean: the post with its maker's name and avatar, its pictures and its video. */
    private JsonObject shareBean(JsonObject share) {
        JsonObject bean = share.deepCopy();
        JsonObject maker = data.find("users", "id", str(share, "createBy"));
        bean.add("createByName", maker == null ? null : maker.get("name"));
        bean.add("userProfile", maker == null ? null : maker.get("avatar"));
        bean.add("attachPictureList", files(str(share, "picture")));
        bean.add("attachFileList", files(str(share, "attachFile")));
        return bean;
    }

    /** QAddShareComment: a comment (content) on a post (shareId) of the user's platform. */
    private Object comment(StubServer.Call call) {
        JsonObject share = data.find("shares", "id", String.valueOf(call.str("shareId")));
        if (share == null || !samePlatform(call.userId).test(share)) throw new StubServer.ApiError(500, "分享不存在");
        JsonObject row = newRow(call.userId);
        row.addProperty("shareId", str(share, "id"));
        row.addProperty("content", required(call, "content", "评论不能为空"));
        data.table("shareComments").add(row);
        return "评论成功";
    }

    /** ShareCommentBean: the comment with its maker's name and avatar. */
    private JsonObject commentBean(JsonObject comment) {
        JsonObject bean = comment.deepCopy();
        JsonObject maker = data.find("users", "id", str(comment, "createBy"));
        bean.add("userName", maker == null ? null : maker.get("name"));
        bean.add("picUrl", maker == null ? null : maker.get("avatar"));
        return bean;
    }
}
