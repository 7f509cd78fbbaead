package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.now;
import static com.brirerel.stub.server.Exams.page;
import static com.brirerel.stub.server.Exams.score;
import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (see StubServer): study tasks and the people to assign them to.
 * Start data in stub-data.json: departments (a tree per platform by parentId, "0" above each
 * platform's top department) and studyPlans (createBy the user who made it, type 0 published or 1 a
 * draft only its maker sees, availableBegain/availableEnd "yyyy-MM-dd", arrLesson the ids of its
 * courses, arrRequiredLesson those of them it requires, arrUser the ids of the users it is assigned
 * to). A user's progress in a task is the class hours they finished (their study logs, see Courses)
 * of its courses against the courses' total.
 */
class Tasks {
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject row) -> str(row, "createTime")).reversed();

    private final StubServer server;
    private final Data data;
    private final Courses courses;

    Tasks(StubServer server, Courses courses) {
        this.server = server;
        this.data = server.data;
        this.courses = courses;
    }

    void register() {
        server.securedRoute("studyPlan/web/list", call -> page(call, taskRows(call.userId,
                plan -> "0".equals(str(plan, "type")) && plan.getAsJsonArray("arrUser").contains(new JsonPrimitive(call.userId)))));
        server.securedRoute("studyPlan/web/assignList", call -> page(call, taskRows(call.userId, plan -> call.userId.equals(str(plan, "createBy")))));
        server.securedRoute("studyPlan/web/detail", this::detail);
        server.securedRoute("studyPlan/app/add", call -> save(call, null));
        server.securedRoute("studyPlan/app/update", call -> save(call, mine(call.userId, call.str("id"))));
        server.securedRoute("studyPlan/get", call -> edited(mine(call.userId, call.str("id"))));
        server.securedRoute("studyPlan/web/planDetail", this::progressList);
        server.securedRoute("department/tree", this::departmentTree);
        server.securedRoute("systemUser/list", this::userList);
    }

    /**
     * TaskBean (and StudyPlanBean) rows, newest first: the task with its maker's name, its first
     * course's picture, its course count, its users and how many of them finished it, and the
     * user's own progress (finishClassNum of finishPlanNum = minClassNum, completedProgress %).
     */
    private List<JsonObject> taskRows(String userId, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : data.table("studyPlans")) {
            JsonObject plan = p.getAsJsonObject();
            if (!filter.test(plan)) continue;
            JsonObject bean = plan.deepCopy();
            bean.remove("arrLesson");
            bean.remove("arrUser");
            JsonObject maker = data.find("users", "id", str(plan, "createBy"));
            bean.add("createByName", maker == null ? null : maker.get("name"));
            JsonArray lessons = plan.getAsJsonArray("arrLesson");
            JsonObject first = lessons.size() == 0 ? null : data.find("lessons", "id", lessons.get(0).getAsString());
            bean.add("picture", first == null ? null : first.get("picture"));
            bean.addProperty("courseNum", lessons.size());
            bean.addProperty("userNum", plan.getAsJsonArray("arrUser").size());
            int finished = 0;
            for (JsonElement user : plan.getAsJsonArray("arrUser")) {
                BigDecimal[] hours = hours(user.getAsString(), plan);
                if (hours[1].signum() > 0 && hours[0].compareTo(hours[1]) >= 0) finished++;
            }
            bean.addProperty("finishUserNum", finished);
            progress(bean, hours(userId, plan));
            bean.addProperty("remainDayNum", remainDays(plan));
            list.add(bean);
        }
        list.sort(NEWEST);
        return list;
    }

    /**
     * QCommonDetail: TaskDetailBean of a task assigned to the user (or made by them): the user's
     * progress, and its courses with the user's class hours in each, finished 1 once all are,
     * learned 1 once studied at all, logTime the last study, required 必修课 for one the task requires;
     * lastPlayLessonId the course last studied.
     */
    private Object detail(StubServer.Call call) {
        JsonObject plan = data.find("studyPlans", "id", String.valueOf(call.str("id")));
        if (plan == null || !call.userId.equals(str(plan, "createBy"))
                && !("0".equals(str(plan, "type")) && plan.getAsJsonArray("arrUser").contains(new JsonPrimitive(call.userId)))) {
            throw new StubServer.ApiError(500, "任务不存在");
        }
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "availableBegain", "availableEnd"}) bean.add(key, plan.get(key));
        bean.addProperty("remainDayNum", remainDays(plan));
        progress(bean, hours(call.userId, plan));
        JsonArray lessons = new JsonArray();
        String lastStudied = "";
        for (JsonElement id : plan.getAsJsonArray("arrLesson")) {
            JsonObject lesson = data.find("lessons", "id", id.getAsString());
            JsonObject course = courses.lessonBean(call.userId, lesson);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "name", "picture", "userNum", "totalClassNum"}) row.add(key, course.get(key));
            row.add("lessonTypeCN", course.get("lessonTypeCn"));
            row.add("teacher", course.get("teacherIdName"));
            row.add("finishClassNum", course.get("finishedClassNum"));
            row.addProperty("required", plan.has("arrRequiredLesson") && plan.getAsJsonArray("arrRequiredLesson").contains(id) ? "必修课" : null);
            int collected = 0;
            for (JsonElement userLesson : data.table("userLessons")) {
                if (id.getAsString().equals(str(userLesson.getAsJsonObject(), "lessonId")) && "1".equals(str(userLesson.getAsJsonObject(), "type"))) collected++;
            }
            row.addProperty("collectNum", collected);
            String logTime = null;
            for (JsonElement resource : lesson.getAsJsonArray("resources")) {
                JsonObject log = courses.studyLog(call.userId, str(resource.getAsJsonObject(), "id"));
                if (log != null && (logTime == null || str(log, "updateTime").compareTo(logTime) > 0)) logTime = str(log, "updateTime");
            }
            row.addProperty("learned", logTime != null ? 1 : 0);
            row.addProperty("finished", new BigDecimal(str(course, "totalClassNum")).signum() > 0
                    && new BigDecimal(str(course, "finishedClassNum")).compareTo(new BigDecimal(str(course, "totalClassNum"))) >= 0 ? 1 : 0);
            row.addProperty("logTime", logTime);
            if (logTime != null && logTime.compareTo(lastStudied) > 0) {
                lastStudied = logTime;
                bean.add("lastPlayLessonId", id);
            }
            lessons.add(row);
        }
        bean.add("arrLesson", lessons);
        return bean;
    }

    /**
     * QAddTask: a new task of the user's (plan null) or a change of one (the plan): name, the days
     * it is open, description, its courses (ones the user may find), its users (of the user's
     * platform) and type 0 to publish it or 1 to keep it as a draft.
     */
    private Object save(StubServer.Call call, JsonObject plan) {
        String name = call.str("name") == null ? "" : call.str("name").trim();
        if (name.isEmpty()) throw new StubServer.ApiError(500, "任务名称不能为空");
        String begin = call.str("availableBegain");
        String end = call.str("availableEnd");
        if (begin == null || begin.isEmpty()) throw new StubServer.ApiError(500, "任务开始时间不能为空");
        if (end == null || end.isEmpty()) throw new StubServer.ApiError(500, "任务截止时间不能为空");
        try {
            if (LocalDate.parse(begin).isAfter(LocalDate.parse(end))) throw new StubServer.ApiError(500, "任务开始时间不能晚于截止时间");
        } catch (DateTimeParseException e) {
            throw new StubServer.ApiError(500, "时间格式错误");
        }
        String type = call.str("type");
        if (!"0".equals(type) && !"1".equals(type)) throw new StubServer.ApiError(500, "参数错误");
        JsonArray lessons = new JsonArray();
        for (String id : ids(call, "arrLesson")) {
            JsonObject lesson = data.find("lessons", "id", id);
            if (lesson == null || "0".equals(str(lesson, "enabled")) || !courses.visible(call.userId, lesson)) throw new StubServer.ApiError(500, "课程不存在");
            lessons.add(id);
        }
        if (lessons.size() == 0) throw new StubServer.ApiError(500, "请添加课程");
        String companyId = str(data.find("users", "id", call.userId), "companyId");
        JsonArray users = new JsonArray();
        for (String id : ids(call, "arrUser")) {
            JsonObject user = data.find("users", "id", id);
            if (user == null || !Objects.equals(companyId, str(user, "companyId"))) throw new StubServer.ApiError(500, "学员不存在");
            users.add(id);
        }
        if (users.size() == 0) throw new StubServer.ApiError(500, "请添加学员");
        boolean created = plan == null;
        if (created) {
            plan = new JsonObject();
            plan.addProperty("id", UUID.randomUUID().toString());
            plan.addProperty("createBy", call.userId);
            plan.addProperty("companyId", companyId);
            plan.addProperty("createTime", now());
        }
        plan.addProperty("name", name);
        plan.addProperty("description", call.str("description"));
        plan.addProperty("availableBegain", begin);
        plan.addProperty("availableEnd", end);
        plan.addProperty("type", Integer.parseInt(type));
        plan.add("arrLesson", lessons);
        plan.add("arrUser", users);
        plan.addProperty("updateTime", now());
        if (created) data.table("studyPlans").add(plan);
        return "0".equals(type) ? "发布成功" : "保存成功";
    }

    /** The distinct ids of the request's list of {id}. */
    private static Set<String> ids(StubServer.Call call, String key) {
        Set<String> ids = new LinkedHashSet<>();
        if (call.body.has(key) && call.body.get(key).isJsonArray()) {
            for (JsonElement e : call.body.getAsJsonArray(key)) ids.add(str(e.getAsJsonObject(), "id"));
        }
        return ids;
    }

    /** The task of this id that the user made, or an error. */
    private JsonObject mine(String userId, String id) {
        JsonObject plan = data.find("studyPlans", "id", String.valueOf(id));
        if (plan == null || !userId.equals(str(plan, "createBy"))) throw new StubServer.ApiError(500, "任务不存在");
        return plan;
    }

    /** TaskBean to edit: the task, its courses as rows (column1 category, column2 teacher, column3 picture) and its users (column1 avatar, column2 mobile). */
    private Object edited(JsonObject plan) {
        JsonObject bean = plan.deepCopy();
        JsonArray lessons = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("arrLesson")) {
            JsonObject course = courses.lessonBean(null, data.find("lessons", "id", id.getAsString()));
            lessons.add(column(course, course.get("lessonTypeCn"), course.get("teacherIdName"), course.get("picture")));
        }
        bean.add("arrLesson", lessons);
        JsonArray users = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("arrUser")) {
            JsonObject user = data.find("users", "id", id.getAsString());
            users.add(column(user, user.get("avatar"), user.get("mobile"), null));
        }
        bean.add("arrUser", users);
        return bean;
    }

    private static JsonObject column(JsonObject row, JsonElement column1, JsonElement column2, JsonElement column3) {
        JsonObject bean = new JsonObject();
        bean.add("id", row.get("id"));
        bean.add("name", row.get("name"));
        bean.add("column1", column1);
        bean.add("column2", column2);
        bean.add("column3", column3);
        return bean;
    }

    /** QTaskProgressList: for the maker of the task, one TaskBean row per user it is assigned to, with the user's name, avatar and progress. */
    private Object progressList(StubServer.Call call) {
        JsonObject plan = mine(call.userId, call.str("id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : plan.getAsJsonArray("arrUser")) {
            JsonObject user = data.find("users", "id", id.getAsString());
            JsonObject bean = new JsonObject();
            bean.add("id", plan.get("id"));
            bean.add("name", plan.get("name"));
            bean.add("userName", user.get("name"));
            bean.add("avatar", user.get("avatar"));
            progress(bean, hours(id.getAsString(), plan));
            list.add(bean);
        }
        return page(call, list);
    }

    /** The class hours the user finished of the task's courses, and the courses' total. */
    private BigDecimal[] hours(String userId, JsonObject plan) {
        BigDecimal finished = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement id : plan.getAsJsonArray("arrLesson")) {
            JsonObject course = courses.lessonBean(userId, data.find("lessons", "id", id.getAsString()));
            finished = finished.add(new BigDecimal(str(course, "finishedClassNum")));
            total = total.add(new BigDecimal(str(course, "totalClassNum")));
        }
        return new BigDecimal[]{finished, total};
    }

    private static void progress(JsonObject bean, BigDecimal[] hours) {
        bean.addProperty("finishClassNum", score(hours[0]));
        bean.addProperty("finishPlanNum", score(hours[1]));
        bean.addProperty("minClassNum", score(hours[1]));
        bean.addProperty("completedProgress", hours[1].signum() == 0 ? "0"
                : score(hours[0].min(hours[1]).multiply(BigDecimal.valueOf(100)).divide(hours[1], 2, RoundingMode.HALF_UP)));
    }

    /** Whole days left until the task's last day (0 on it and after it). */
    private static long remainDays(JsonObject plan) {
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(plan, "availableEnd"))));
    }

    /**
     * DepTreeBean: above the user's platform's top department, its tree of departments (DepBean:
     * id, text, parentId, hasParent, hasChildren, children), in orderNum order.
     */
    private Object departmentTree(StubServer.Call call) {
        String companyId = str(data.find("users", "id", call.userId), "companyId");
        JsonObject root = new JsonObject();
        root.addProperty("id", "0");
        root.addProperty("text", "全部");
        root.addProperty("hasParent", false);
        root.add("children", departments("0", companyId));
        root.addProperty("hasChildren", root.getAsJsonArray("children").size() > 0);
        return root;
    }

    private JsonArray departments(String parentId, String companyId) {
        JsonArray children = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement d : data.table("departments")) {
            JsonObject row = d.getAsJsonObject();
            if (parentId.equals(str(row, "parentId")) && Objects.equals(companyId, str(row, "companyId"))) rows.add(row);
        }
        rows.sort(Comparator.comparingInt(row -> row.get("orderNum").getAsInt()));
        for (JsonObject row : rows) {
            JsonObject node = new JsonObject();
            node.add("id", row.get("id"));
            node.add("text", row.get("name"));
            node.addProperty("parentId", parentId);
            node.addProperty("hasParent", !"0".equals(parentId));
            node.add("children", departments(str(row, "id"), companyId));
            node.addProperty("hasChildren", node.getAsJsonArray("children").size() > 0);
            children.add(node);
        }
        return children;
    }

    /**
     * QUserList: the users of the user's platform (without passwords) whose name or phone holds the
     * name given, and, with a deptId, who are in that department; the platform's top department
     * also holds its users who are in none of its departments.
     */
    private Object userList(StubServer.Call call) {
        String companyId = str(data.find("users", "id", call.userId), "companyId");
        String name = call.str("name") == null ? "" : call.str("name").trim();
        String deptId = call.str("deptId");
        JsonObject dept = deptId == null || deptId.isEmpty() ? null : data.find("departments", "id", deptId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : data.table("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!Objects.equals(companyId, str(user, "companyId"))) continue;
            if (!String.valueOf(str(user, "name")).contains(name) && !String.valueOf(str(user, "mobile")).contains(name)) continue;
            if (deptId != null && !deptId.isEmpty() && !deptId.equals(str(user, "deptId"))) {
                JsonObject own = data.find("departments", "id", String.valueOf(str(user, "deptId")));
                boolean homeless = own == null || !Objects.equals(companyId, str(own, "companyId"));
                if (!(homeless && dept != null && "0".equals(str(dept, "parentId")) && Objects.equals(companyId, str(dept, "companyId")))) continue;
            }
            list.add(Accounts.publicUser(user));
        }
        return page(call, list);
    }
}
