package com.brirerel.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the mooc stand-in (see Mooc): app/sync/findOne.do, the app's synchronisation of a course
 * before it stores the study records and answers it queued (SynchronizeService). It answers for a
 * signed-in user and a course of the user's platform (result 2 otherwise), and counts the course's
 * synchronisations per user in the table syncs (userId, courseId, count).
 */
class MoocSync {
    private final Mooc mooc;

    MoocSync(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/sync/findOne.do", call -> {
            JsonObject user = call.user();
            JsonObject course = mooc.data.find("courses", "courseID", call.str("courseId"));
            if (course == null || !course.get("cloudPlatform").getAsString().equals(user.get("sysId").getAsString())) {
                throw new StubServer.ApiError(2, "课程不存在");
            }
            String userId = user.get("user_id").getAsString();
            JsonObject sync = null;
            for (JsonElement row : mooc.data.table("syncs")) {
                JsonObject r = row.getAsJsonObject();
                if (r.get("userId").getAsString().equals(userId) && r.get("courseId").getAsString().equals(call.str("courseId"))) sync = r;
            }
            if (sync == null) {
                sync = new JsonObject();
                sync.addProperty("userId", userId);
                sync.addProperty("courseId", call.str("courseId"));
                sync.addProperty("count", 0);
                mooc.data.table("syncs").add(sync);
            }
            sync.addProperty("count", sync.get("count").getAsInt() + 1);
            return "同步成功";
        });
    }
}
