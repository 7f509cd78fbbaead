package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the mooc stand-in (see Mooc): what the start and the main tabs load. The platforms (each
 * one's cloudPlatformBaseUrl is this stand-in), the course tags of the asking user's platform (the
 * default one without a session), the course list of the home tab
 * (CourseBeanPack: num, courseBeanList) and the app's version record (app/version/findOne.do, asked
 * with GET and applicationId).
 */
class MoocCourses {
    private final Mooc mooc;

    MoocCourses(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/platform/findList.do", call -> mooc.data.table("platforms"));
        mooc.route("app/tag/findList.do", call -> {
            JsonArray tags = new JsonArray();
            for (JsonElement tag : mooc.data.table("tags")) if (mooc.platform(call).equals(tag.getAsJsonObject().get("cloudPlatform").getAsString())) tags.add(tag);
            return tags;
        });
        mooc.route("app/course/findList.do", this::courses);
        mooc.route("app/version/findOne.do", call -> {
            JsonObject version = mooc.data.find("versions", "applicationId", call.str("applicationId"));
            if (version == null) throw new StubServer.ApiError(2, "无此应用");
            return version;
        });
    }

    /**
     * Courses from start to end (exclusive) of those of the asking user's platform matching keyword
     * (in the name) or keyword2 (in the summary), tagId, status (by today's date: 0 not begun, 1
     * running, 2 ended; another code: any), type (ifRequired: 0 elective, 1 required; another code:
     * any) and the credits minCredit..maxCredit (course_score), ordered by sortMode (0 start time, 1
     * learners, 2 credits; else as listed), descending for sortField 1; num is the count of all that match.
     */
    private Object courses(Mooc.Call call) {
        String today = java.time.LocalDate.now().toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : mooc.data.table("courses")) {
            JsonObject course = row.getAsJsonObject();
            if (!mooc.platform(call).equals(course.get("cloudPlatform").getAsString())) continue;
            boolean named = call.str("keyword") != null && course.get("courseName").getAsString().contains(call.str("keyword"));
            boolean summed = call.str("keyword2") != null && course.get("courseSummary").getAsString().contains(call.str("keyword2"));
            if ((call.str("keyword") != null || call.str("keyword2") != null) && !named && !summed) continue;
            int state = today.compareTo(course.get("courseStartTime").getAsString()) < 0 ? 0 : today.compareTo(course.get("courseEndTime").getAsString()) > 0 ? 2 : 1;
            if (call.str("status") != null && call.str("status").matches("[012]") && Integer.parseInt(call.str("status")) != state) continue;
            String required = course.has("ifRequired") ? course.get("ifRequired").getAsString() : "0";
            if (call.str("type") != null && call.str("type").matches("[01]") && !call.str("type").equals(required)) continue;
            if (call.str("tagId") != null && !call.str("tagId").equals(course.get("courseTag").getAsString())) continue;
            int credit = course.get("course_score").getAsInt();
            if (call.str("minCredit") != null && credit < Integer.parseInt(call.str("minCredit"))) continue;
            if (call.str("maxCredit") != null && credit > Integer.parseInt(call.str("maxCredit"))) continue;
            found.add(course);
        }
        String mode = call.str("sortMode") == null ? "-1" : call.str("sortMode");
        Comparator<JsonObject> order = "0".equals(mode) ? Comparator.comparing((JsonObject c) -> c.get("courseStartTime").getAsString())
                : "1".equals(mode) ? Comparator.comparingInt((JsonObject c) -> c.get("course_user_num").getAsInt())
                : "2".equals(mode) ? Comparator.comparingInt((JsonObject c) -> c.get("course_score").getAsInt()) : null;
        if (order != null) found.sort("1".equals(call.str("sortField")) ? order.reversed() : order);
        int start = Math.max(0, Integer.parseInt(call.str("start") == null ? "0" : call.str("start")));
        int end = Math.min(found.size(), Integer.parseInt(call.str("end") == null ? "10" : call.str("end")));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) page.add(mooc.course(found.get(i), call.user));
        JsonObject pack = new JsonObject();
        pack.addProperty("num", found.size());
        pack.add("courseBeanList", page);
        return pack;
    }
}
