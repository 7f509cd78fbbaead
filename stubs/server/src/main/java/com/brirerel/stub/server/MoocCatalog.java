package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the mooc stand-in (see Mooc): finding courses (search, by tag), a course's detail (its
 * materials, exams and practices; opening it leaves a footprint of the user), its teacher and
 * comments, the user's favourites and footprints, and what the user has bought: orders (newest first, a page
 * from start, count of them), bought courses, the cart and the user's secret courses. Nothing is sold here: a course's course_ifBuy is "1"
 * only where it is free or the user has an order for it (Mooc.course), and the start data holds no order.
 */
class MoocCatalog {
    private final Mooc mooc;

    MoocCatalog(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/course/search.do", call -> courses("courseName", call.str("keyword"), call));
        mooc.route("app/course/findByTag.do", call -> courses("courseTag", call.str("tagId"), call));
        mooc.route("app/course/findOne.do", call -> mooc.course(course(call.str("courseId")), call.user));
        mooc.route("app/course/detail.do", this::detail);
        mooc.route("app/teacher/info.do", call -> {
            JsonObject teacher = mooc.data.find("teachers", "teacher_id", call.str("teacherId"));
            if (teacher == null) throw new StubServer.ApiError(2, "无此导师");
            return teacher;
        });
        mooc.route("app/course/comment.do", this::comment);
        mooc.route("app/collection/findList.do", call -> pack(userCourses("collections", call.user()), call.str("start"), call.str("pageSize")));
        mooc.route("app/collection/cancel.do", call -> {
            List<String> ids = Arrays.asList(call.str("collectionIds") == null ? new String[0] : call.str("collectionIds").split(";"));
            JsonArray rows = mooc.data.table("collections");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (mine(row, call.user()) && ids.contains(row.get("courseID").getAsString())) rows.remove(i);
            }
            return "取消收藏成功";
        });
        mooc.route("app/course/track.do", call -> {
            List<JsonObject> seen = userCourses("tracks", call.user());
            List<JsonObject> latest = new ArrayList<>();
            for (int i = seen.size() - 1; i >= 0; i--) if (!latest.contains(seen.get(i))) latest.add(seen.get(i));
            return pack(latest, call.str("start"), call.str("pageSize"));
        });
        mooc.route("app/course/bought.do", call -> pack(userCourses("orders", call.user()), null, null));
        mooc.route("app/cart/findList.do", call -> userCourses("carts", call.user()));
        mooc.route("app/course/secret.do", call -> pack(userCourses("secretCourses", call.user()), call.str("start"), call.str("limit")));
        mooc.route("app/order/findList.do", call -> {
            JsonArray orders = new JsonArray();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement row : mooc.data.table("orders")) if (mine(row.getAsJsonObject(), call.user())) mine.add(row.getAsJsonObject());
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            int from = call.str("start") == null ? 0 : Math.min(mine.size(), Integer.parseInt(call.str("start")));
            int to = call.str("count") == null ? mine.size() : Math.min(mine.size(), from + Integer.parseInt(call.str("count")));
            mine.subList(from, to).forEach(orders::add);
            JsonObject pack = new JsonObject();
            pack.addProperty("totalCount", mine.size());
            pack.add("orderList", orders);
            return pack;
        });
    }

    private JsonObject course(String courseId) {
        JsonObject course = mooc.data.find("courses", "courseID", courseId);
        if (course == null) throw new StubServer.ApiError(2, "无此课程");
        return course;
    }

    /** The courses of the asking user's platform whose field holds the value (all when it is empty), as the user sees them. */
    private List<JsonObject> courses(String field, String value, Mooc.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : mooc.data.table("courses")) {
            if (!mooc.platform(call).equals(row.getAsJsonObject().get("cloudPlatform").getAsString())) continue;
            if (value == null || row.getAsJsonObject().get(field).getAsString().contains(value)) found.add(mooc.course(row.getAsJsonObject(), call.user));
        }
        return found;
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return row.get("user_id").getAsString().equals(user.get("user_id").getAsString());
    }

    /** The courses of the user's rows in the table, in the table's order, as the user sees them. */
    private List<JsonObject> userCourses(String table, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : mooc.data.table(table)) {
            if (mine(row.getAsJsonObject(), user)) found.add(mooc.course(course(row.getAsJsonObject().get("courseID").getAsString()), user));
        }
        return found;
    }

    /** CourseBeanPack: count rows from start of the courses, and num, the count of them all. */
    private static JsonObject pack(List<JsonObject> courses, String start, String count) {
        int from = start == null ? 0 : Math.min(courses.size(), Integer.parseInt(start));
        int to = count == null ? courses.size() : Math.min(courses.size(), from + Integer.parseInt(count));
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) page.add(courses.get(i));
        JsonObject pack = new JsonObject();
        pack.addProperty("num", courses.size());
        pack.add("courseBeanList", page);
        return pack;
    }

    /** CourseDetailBean of the course (sent as JSON): its materials (MoocStudy adds the rest); the user's footprint is left on it. */
    private Object detail(Mooc.Call call) {
        String courseId = JsonParser.parseString(call.str("course")).getAsJsonObject().get("courseID").getAsString();
        course(courseId);
        JsonObject track = new JsonObject();
        track.addProperty("user_id", call.user().get("user_id").getAsString());
        track.addProperty("courseID", courseId);
        mooc.data.table("tracks").add(track);
        JsonObject detail = mooc.data.find("courseDetails", "courseID", courseId);
        return detail != null ? detail.deepCopy() : new JsonObject();
    }

    /** Only a course the user bought may be commented on; the comment and its rating are kept. */
    private Object comment(Mooc.Call call) {
        JsonObject course = course(call.str("courseId"));
        if (!mooc.bought(call.user(), course.get("courseID").getAsString())) throw new StubServer.ApiError(2, "课程未购买");
        JsonObject comment = new JsonObject();
        comment.addProperty("user_id", call.user().get("user_id").getAsString());
        comment.addProperty("courseID", course.get("courseID").getAsString());
        comment.addProperty("content", call.str("content"));
        comment.addProperty("rating", call.str("rating"));
        mooc.data.table("comments").add(comment);
        return "评论成功";
    }
}
