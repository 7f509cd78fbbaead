package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Part of the mooc stand-in (see Mooc): app/sync/findOne.do, the app's synchronisation of a course
 * (SynchronizeService). It keeps what the app sends for the signed-in user: the study records of the
 * course (records: the materials studied, SyncRecord) in the table studyRecords (userId, courseId,
 * resourceId, resourceType, resourceUrl), and the answers given offline (answers: ExamSyncItem) in
 * syncAnswers (userId, examId, paperId, answer); and it answers with all the user's records of the
 * course and answers, so another device of the user gets them. A course not of the user's platform
 * is refused (result 2).
 */
class MoocSync {
    private final Mooc mooc;

    MoocSync(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/sync/findOne.do", call -> {
            JsonObject user = call.user();
            String courseId = call.str("courseId");
            JsonObject course = mooc.data.find("courses", "courseID", courseId);
            if (course == null || !course.get("cloudPlatform").getAsString().equals(user.get("sysId").getAsString())) {
                throw new StubServer.ApiError(2, "课程不存在");
            }
            String userId = user.get("user_id").getAsString();
            for (JsonObject record : sent(call.str("records"), userId)) {
                if (courseId.equals(record.get("courseId").getAsString())) keep("studyRecords", record, "resourceId");
            }
            for (JsonObject answer : sent(call.str("answers"), userId)) keep("syncAnswers", answer, "examId", "paperId");
            JsonObject synced = new JsonObject();
            synced.add("records", rows("studyRecords", userId, courseId));
            synced.add("answers", rows("syncAnswers", userId, null));
            return synced;
        });
    }

    /** The items of the JSON list that are the user's (a device may queue another user's too). */
    private static List<JsonObject> sent(String json, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement item : json == null ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject row = item.getAsJsonObject();
            if (row.has("userId") && userId.equals(row.get("userId").getAsString())) mine.add(row);
        }
        return mine;
    }

    /** Adds the row, in place of the user's row with the same values of the keys. */
    private void keep(String table, JsonObject row, String... keys) {
        JsonArray rows = mooc.data.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject old = rows.get(i).getAsJsonObject();
            boolean same = old.get("userId").equals(row.get("userId"));
            for (String key : keys) same &= Objects.equals(old.get(key), row.get(key));
            if (same) rows.remove(i);
        }
        rows.add(row);
    }

    /** The user's rows of the table (of the course, when one is given). */
    private JsonArray rows(String table, String userId, String courseId) {
        JsonArray found = new JsonArray();
        for (JsonElement row : mooc.data.table(table)) {
            JsonObject r = row.getAsJsonObject();
            if (r.get("userId").getAsString().equals(userId) && (courseId == null || courseId.equals(r.get("courseId").getAsString()))) {
                found.add(r);
            }
        }
        return found;
    }
}
