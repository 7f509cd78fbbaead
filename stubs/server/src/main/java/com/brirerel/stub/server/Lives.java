package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.now;
import static com.brirerel.stub.server.Exams.page;
import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (see StubServer): live lessons. Start data in stub-data.json: lives
 * (companyId the platform, startTime/endTime compared with the real clock: liveStatus 1 before the
 * start, 2 while on, 3 after the end; liveRoomUrl the room's page, courseId the course that holds
 * its replay) and liveSignUps (userId, liveId, createTime, recordTime once the user entered the
 * room). A lesson row tells the user's own sign-up: participants their id, participantsStatus 1
 * signed up or 2 entered; participantCount counts the sign-ups.
 */
class Lives {
    private static final Comparator<JsonObject> LATEST = Comparator.comparing((JsonObject row) -> str(row, "startTime")).reversed();

    private final StubServer server;
    private final Data data;

    Lives(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // lessons to sign up for: those not over yet, and those the user signed up for
        server.securedRoute("liveBroadcast/liveSignUpListApp", call -> page(call, lives(call.userId,
                live -> status(live) < 3 || signUp(call.userId, str(live, "id")) != null)));
        // type 1: the lessons the user signed up for; type 2: the replays of the lessons that are over
        server.securedRoute("liveBroadcast/liveList", call -> page(call, lives(call.userId, "1".equals(call.str("type"))
                ? live -> signUp(call.userId, str(live, "id")) != null
                : live -> status(live) == 3 && str(live, "courseId") != null)));
        server.securedRoute("liveBroadcast/doSignUp", this::doSignUp);
        server.securedRoute("liveBroadcast/doRecord", this::doRecord);
    }

    /** LiveBean rows of the user's platform that pass the filter, latest start first. */
    private List<JsonObject> lives(String userId, Predicate<JsonObject> filter) {
        String companyId = str(data.find("users", "id", userId), "companyId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement l : data.table("lives")) {
            JsonObject live = l.getAsJsonObject();
            if (Objects.equals(companyId, str(live, "companyId")) && filter.test(live)) list.add(bean(userId, live));
        }
        list.sort(LATEST);
        return list;
    }

    private JsonObject bean(String userId, JsonObject live) {
        JsonObject bean = live.deepCopy();
        bean.addProperty("liveStatus", status(live));
        int count = 0;
        for (JsonElement row : data.table("liveSignUps")) {
            if (str(live, "id").equals(str(row.getAsJsonObject(), "liveId"))) count++;
        }
        bean.addProperty("participantCount", count);
        JsonObject signUp = signUp(userId, str(live, "id"));
        bean.addProperty("participants", signUp == null ? null : userId);
        if (signUp != null) bean.addProperty("participantsStatus", str(signUp, "recordTime") == null ? 1 : 2);
        return bean;
    }

    private static int status(JsonObject live) {
        String now = now();
        return now.compareTo(str(live, "startTime")) < 0 ? 1 : now.compareTo(str(live, "endTime")) < 0 ? 2 : 3;
    }

    private JsonObject signUp(String userId, String liveId) {
        for (JsonElement row : data.table("liveSignUps")) {
            JsonObject signUp = row.getAsJsonObject();
            if (userId.equals(str(signUp, "userId")) && liveId.equals(str(signUp, "liveId"))) return signUp;
        }
        return null;
    }

    /** The lesson of this id on the user's platform, or an error. */
    private JsonObject live(StubServer.Call call) {
        JsonObject live = data.find("lives", "id", String.valueOf(call.str("id")));
        if (live == null || !Objects.equals(str(live, "companyId"), str(data.find("users", "id", call.userId), "companyId"))) {
            throw new StubServer.ApiError(500, "直播不存在");
        }
        return live;
    }

    /** QCommonDetail: signs the user up for a lesson that is not over. */
    private Object doSignUp(StubServer.Call call) {
        JsonObject live = live(call);
        if (status(live) == 3) throw new StubServer.ApiError(500, "直播已结束");
        if (signUp(call.userId, str(live, "id")) != null) throw new StubServer.ApiError(500, "您已报名该直播");
        JsonObject signUp = new JsonObject();
        signUp.addProperty("userId", call.userId);
        signUp.add("liveId", live.get("id"));
        signUp.addProperty("createTime", now());
        data.table("liveSignUps").add(signUp);
        return "报名成功";
    }

    /** QCommonDetail: the user's attendance, once they enter a lesson they signed up for while it is on. */
    private Object doRecord(StubServer.Call call) {
        JsonObject live = live(call);
        JsonObject signUp = signUp(call.userId, str(live, "id"));
        if (signUp == null) throw new StubServer.ApiError(500, "请先报名该直播");
        if (status(live) != 2) throw new StubServer.ApiError(500, status(live) == 1 ? "直播未开始" : "直播已结束");
        if (str(signUp, "recordTime") == null) signUp.addProperty("recordTime", now());
        return "操作成功";
    }
}
