package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.now;
import static com.brirerel.stub.server.Exams.page;
import static com.brirerel.stub.server.Exams.score;
import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (see StubServer): course categories, courses, sign-up activities and
 * the users' study. Start data in stub-data.json: lessonTypes (a tree by parentId, "0" the root),
 * teachers, lessons (courseTypeId a category, teacherId, price, createTime, userNum the study count,
 * recommend 1 for the recommended list, secreted 1 for a private course open to the departments in
 * arrDept; its resources each worth classNum class hours once studied requireMinTime seconds) and
 * activities (startTime/endTime compared with the real clock). Each user's state: userLessons
 * (userId, lessonId, type 0 joined, 1 collected, 2 studied) and studyLogs (userId, resourceId,
 * studyTime and playTime in seconds, finishTime once studyTime reached requireMinTime).
 */
class Courses {
    private static final String[] ACTIVITY_STATES = {"未开始", "进行中", "已结束"};
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject bean) -> str(bean, "createTime")).reversed();
    private static final Comparator<JsonObject> MOST_STUDIED = Comparator.comparingInt((JsonObject bean) -> bean.get("userNum").getAsInt()).reversed();

    private final StubServer server;
    private final Data data;

    Courses(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("lessonType/tree.do", call -> category(null));
        server.route("activities/list.do", call -> page(call, activities()));
        server.securedRoute("lessonVo/app/newList", call -> page(call, lessons(call.userId, lesson -> !secreted(lesson), NEWEST)));
        server.securedRoute("lessonVo/app/hotList", call -> page(call, lessons(call.userId, lesson -> !secreted(lesson), MOST_STUDIED)));
        server.securedRoute("lessonVo/app/commendList", call -> page(call, lessons(call.userId,
                lesson -> !secreted(lesson) && "1".equals(str(lesson, "recommend")), NEWEST)));
        server.securedRoute("lessonVo/web/list", call -> page(call, lessons(call.userId, lesson -> secreted(lesson)
                && lesson.getAsJsonArray("arrDept").contains(user(call.userId).get("deptId")), NEWEST)));
        server.securedRoute("relUserLesson/web/list", this::userLessons);
        server.securedRoute("studyResourceLog/app/list", call -> page(call, studyRecords(call.userId)));
        server.securedRoute("relUserLesson/web/userPeriodRanking", this::classHours);
        server.securedRoute("relUserLesson/web/rankingList", this::rankingList);
    }

    /** CourseCategoryBean: the category (row null: the root) with its row as item and its sub-categories as children. */
    private JsonObject category(JsonObject row) {
        String id = row == null ? "0" : str(row, "id");
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("name", row == null ? "全部分类" : str(row, "name"));
        bean.addProperty("parentId", row == null ? null : str(row, "parentId"));
        bean.add("item", row);
        JsonArray children = new JsonArray();
        rows("lessonTypes").stream().filter(child -> id.equals(str(child, "parentId")))
                .sorted(Comparator.comparing(child -> child.get("orderNum").getAsInt()))
                .forEach(child -> children.add(category(child.deepCopy())));
        bean.add("children", children);
        return bean;
    }

    /** SignUpBean, newest first, its state by the clock: 0 not begun, 1 going on, 2 over. */
    private List<JsonObject> activities() {
        List<JsonObject> list = new ArrayList<>();
        String now = now();
        for (JsonObject activity : rows("activities")) {
            JsonObject bean = activity.deepCopy();
            int state = now.compareTo(str(activity, "startTime")) < 0 ? 0 : now.compareTo(str(activity, "endTime")) > 0 ? 2 : 1;
            bean.addProperty("activitiesStatusDict", state);
            bean.addProperty("activitiesStatusDictName", ACTIVITY_STATES[state]);
            list.add(bean);
        }
        list.sort(NEWEST);
        return list;
    }

    /** The courses that pass the filter as the user sees them, in the order. */
    private List<JsonObject> lessons(String userId, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject lesson : rows("lessons")) {
            if (filter.test(lesson)) list.add(lessonBean(userId, lesson));
        }
        list.sort(order);
        return list;
    }

    /** The user's courses of the type (QMyCourseList 0 joined, QCourseCollectionList 1, QCourseHistoryList 2), last added first. */
    private Object userLessons(StubServer.Call call) {
        String type = call.str("type") == null ? "0" : call.str("type");
        List<JsonObject> list = new ArrayList<>();
        rows("userLessons").stream().filter(row -> call.userId.equals(str(row, "userId")) && type.equals(str(row, "type")))
                .sorted(NEWEST)
                .forEach(row -> list.add(lessonBean(call.userId, data.find("lessons", "id", str(row, "lessonId")))));
        return page(call, list);
    }

    /** CourseBean: the course with its teacher, category name and class hours, and the user's progress in it. */
    private JsonObject lessonBean(String userId, JsonObject lesson) {
        JsonObject bean = lesson.deepCopy();
        bean.remove("resources");
        JsonObject teacher = data.find("teachers", "id", str(lesson, "teacherId"));
        if (teacher != null) {
            bean.add("teacherIdName", teacher.get("name"));
            bean.add("teacherAvatar", teacher.get("avatar"));
            bean.add("teacherDecription", teacher.get("description"));
        }
        JsonObject type = data.find("lessonTypes", "id", str(lesson, "courseTypeId"));
        if (type != null) bean.add("lessonTypeCn", type.get("name"));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal finished = BigDecimal.ZERO;
        for (JsonElement resource : lesson.getAsJsonArray("resources")) {
            BigDecimal classNum = resource.getAsJsonObject().get("classNum").getAsBigDecimal();
            total = total.add(classNum);
            JsonObject log = studyLog(userId, str(resource.getAsJsonObject(), "id"));
            if (log != null && str(log, "finishTime") != null) finished = finished.add(classNum);
        }
        bean.addProperty("totalClassNum", score(total));
        bean.addProperty("finishedClassNum", score(finished));
        bean.addProperty("completedProgress", total.signum() == 0 ? "0"
                : score(finished.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP)));
        return bean;
    }

    /** StudyRecordBean: one row per course the user has studied (id the course's), with the last resource studied, latest first. */
    private List<JsonObject> studyRecords(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject lesson : rows("lessons")) {
            JsonObject last = null;
            String resourceName = null;
            for (JsonElement resource : lesson.getAsJsonArray("resources")) {
                JsonObject log = studyLog(userId, str(resource.getAsJsonObject(), "id"));
                if (log != null && (last == null || str(log, "updateTime").compareTo(str(last, "updateTime")) > 0)) {
                    last = log;
                    resourceName = str(resource.getAsJsonObject(), "name");
                }
            }
            if (last == null) continue;
            JsonObject course = lessonBean(userId, lesson);
            JsonObject bean = new JsonObject();
            bean.add("id", lesson.get("id"));
            bean.add("lessonName", lesson.get("name"));
            bean.add("coursePicture", lesson.get("picture"));
            for (String key : new String[]{"completedProgress", "finishedClassNum", "totalClassNum"}) bean.add(key, course.get(key));
            bean.addProperty("resourceName", resourceName);
            bean.addProperty("playTime", str(last, "playTime"));
            bean.add("updateTime", last.get("updateTime"));
            list.add(bean);
        }
        list.sort(Comparator.comparing((JsonObject bean) -> str(bean, "updateTime")).reversed());
        return list;
    }

    /** UserClassHourBean: the class hours the user earned this month, this year and in all. */
    private Object classHours(StubServer.Call call) {
        JsonObject bean = new JsonObject();
        bean.addProperty("monthTime", score(hours(call.userId, now().substring(0, 7))));
        bean.addProperty("yearTime", score(hours(call.userId, now().substring(0, 4))));
        bean.addProperty("totalTime", score(hours(call.userId, "")));
        return bean;
    }

    /**
     * RankingBean list: the users of the caller's platform (rankType 2: of its department too) by the
     * class hours earned in the period (rankUnit 1 this year, 2 this month, none all time), most
     * first; equal hours share a rank.
     */
    private Object rankingList(StubServer.Call call) {
        JsonObject me = user(call.userId);
        String period = "1".equals(call.str("rankUnit")) ? now().substring(0, 4) : "2".equals(call.str("rankUnit")) ? now().substring(0, 7) : "";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : rows("users")) {
            if (!Objects.equals(str(user, "companyId"), str(me, "companyId"))) continue;
            if ("2".equals(call.str("rankType")) && !Objects.equals(str(user, "deptId"), str(me, "deptId"))) continue;
            JsonObject bean = new JsonObject();
            bean.add("id", user.get("id"));
            bean.add("name", user.get("name"));
            bean.add("pic", user.get("avatar"));
            bean.add("companyId", user.get("companyId"));
            bean.add("rankType", call.body.get("rankType"));
            bean.add("rankUnit", call.body.get("rankUnit"));
            bean.addProperty("time", score(hours(str(user, "id"), period)));
            list.add(bean);
        }
        list.sort(Comparator.comparing((JsonObject bean) -> new BigDecimal(str(bean, "time"))).reversed());
        for (int i = 0; i < list.size(); i++) {
            boolean tie = i > 0 && str(list.get(i), "time").equals(str(list.get(i - 1), "time"));
            list.get(i).addProperty("ranking", tie ? list.get(i - 1).get("ranking").getAsInt() : i + 1);
        }
        return list;
    }

    /** The class hours of the resources the user finished in the period, a time prefix ("" for all). */
    private BigDecimal hours(String userId, String period) {
        BigDecimal hours = BigDecimal.ZERO;
        for (JsonObject lesson : rows("lessons")) {
            for (JsonElement resource : lesson.getAsJsonArray("resources")) {
                JsonObject log = studyLog(userId, str(resource.getAsJsonObject(), "id"));
                String finishTime = log == null ? null : str(log, "finishTime");
                if (finishTime != null && finishTime.startsWith(period)) {
                    hours = hours.add(resource.getAsJsonObject().get("classNum").getAsBigDecimal());
                }
            }
        }
        return hours;
    }

    private JsonObject studyLog(String userId, String resourceId) {
        for (JsonObject log : rows("studyLogs")) {
            if (Objects.equals(userId, str(log, "userId")) && resourceId.equals(str(log, "resourceId"))) return log;
        }
        return null;
    }

    private JsonObject user(String id) {
        return data.find("users", "id", id);
    }

    private static boolean secreted(JsonObject lesson) {
        return "1".equals(str(lesson, "secreted"));
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.table(table)) rows.add(row.getAsJsonObject());
        return rows;
    }
}
