package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.now;
import static com.brirerel.stub.server.Exams.page;
import static com.brirerel.stub.server.Exams.score;
import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (see StubServer): course categories, courses, sign-up activities and
 * the users' study. Start data in stub-data.json: lessonTypes (a tree by parentId, "0" the root),
 * teachers, lessons (courseTypeId a category, teacherId, price, createTime, userNum the study count,
 * recommend 1 for the recommended list, secreted 1 for a private course open to the departments in
 * arrDept, arrBankId its practice question banks, attachFile its attachments as ids of "files"; its
 * resources are its materials in catalogue order, under the chapter they name, videoFlag 1 a video
 * at videoUrl or 0 a document or picture at htmlurl, each worth classNum class hours once studied
 * requireMinTime seconds) and activities (startTime/endTime compared with the real clock). Each
 * category, course and activity belongs to a platform (companyId), and a caller gets the lists of
 * their own platform (without a session: the default platform's categories and activities). Each
 * user's state: userLessons (userId, lessonId, type 0 joined, 1 collected, 2 studied), studyLogs
 * (userId, resourceId, studyTime and playTime in seconds, finishTime once studyTime reached
 * requireMinTime), lessonComments (userId, lessonId, rate, content) and orders (userId, lessons,
 * status 0 unpaid, 1 paid: the stand-in takes no payment, and its start data holds no paid one).
 * A course with a price is locked to a user until they joined it, and only a paid order lets them
 * join it: a locked course gives out no file paths and takes no study or evaluation (its history
 * still records it: the app sends that whenever the course's detail opens).
 * A user's micro-course upload (createBy the user, microLesson 1, its videos without chapters) waits
 * for review off the shelf (enabled 0): no course list but its owner's uploads shows it, and only
 * its owner sees and studies it.
 */
class Courses {
    private static final String[] ACTIVITY_STATES = {"未开始", "进行中", "已结束"};
    private static final String PAY_FIRST = "本课程为付费课程，请先购买";
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject bean) -> str(bean, "createTime")).reversed();
    private static final Comparator<JsonObject> MOST_STUDIED = Comparator.comparingInt((JsonObject bean) -> bean.get("userNum").getAsInt()).reversed();

    private final StubServer server;
    private final Data data;

    Courses(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("lessonType/tree.do", call -> category(null, data.platform(call.userId)));
        server.route("activities/list.do", call -> page(call, activities(data.platform(call.userId))));
        server.securedRoute("lessonVo/app/newList", call -> page(call, lessons(call.userId, lesson -> shelved(lesson) && !secreted(lesson), NEWEST)));
        server.securedRoute("lessonVo/app/hotList", call -> page(call, lessons(call.userId, lesson -> shelved(lesson) && !secreted(lesson), MOST_STUDIED)));
        server.securedRoute("lessonVo/app/commendList", call -> page(call, lessons(call.userId,
                lesson -> shelved(lesson) && !secreted(lesson) && "1".equals(str(lesson, "recommend")), NEWEST)));
        server.securedRoute("lessonVo/web/list", call -> page(call, lessons(call.userId,
                lesson -> secreted(lesson) && visible(call.userId, lesson), NEWEST)));
        server.securedRoute("lessonVo/app/list", this::search);
        server.securedRoute("lessonVo/detail", call -> detail(call.userId, lesson(call.userId, call.str("id"))));
        server.route("relLessonBank/queryLessonExercise.do", call -> practices(lesson(call.userId, call.str("lessonId"))));
        server.route("lessonVo/getAttachs.do", call -> attachments(call.userId, lesson(call.userId, call.str("id"))));
        server.securedRoute("relUserLesson/web/list", this::userLessons);
        server.securedRoute("relUserLesson/web/addUserLesson", this::addUserLesson);
        server.securedRoute("relUserLesson/web/cancelUserLesson", this::cancelCollection);
        server.securedRoute("studyResourceLog/web/updateTime", this::updateStudyTime);
        server.route("lessonComment/commentOfLesson.do", this::comments);
        server.securedRoute("lessonComment/addLessonComment", this::addComment);
        server.securedRoute("lessonComment/deleteByIds", this::deleteComments);
        server.securedRoute("registerOrder/web/registerLessonOrder", this::registerOrder);
        server.securedRoute("studyResourceLog/app/list", call -> page(call, studyRecords(call.userId)));
        server.securedRoute("relUserLesson/web/userPeriodRanking", this::classHours);
        server.securedRoute("relUserLesson/web/rankingList", this::rankingList);
        server.securedRoute("tencentCloud/getSignature", call -> signature());
        server.securedRoute("lessonVo/app/add", this::saveUpload);
        server.securedRoute("lessonVo/app/uploadList", call -> page(call, lessons(call.userId,
                lesson -> call.userId.equals(str(lesson, "createBy")), NEWEST)));
    }

    /** CourseCategoryBean: the category (row null: the root) with its row as item and its platform's sub-categories as children. */
    private JsonObject category(JsonObject row, String companyId) {
        String id = row == null ? "0" : str(row, "id");
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("name", row == null ? "全部分类" : str(row, "name"));
        bean.addProperty("parentId", row == null ? null : str(row, "parentId"));
        bean.add("item", row);
        JsonArray children = new JsonArray();
        rows("lessonTypes").stream().filter(child -> id.equals(str(child, "parentId")) && companyId.equals(str(child, "companyId")))
                .sorted(Comparator.comparing(child -> child.get("orderNum").getAsInt()))
                .forEach(child -> children.add(category(child.deepCopy(), companyId)));
        bean.add("children", children);
        return bean;
    }

    /** SignUpBean of the platform, newest first, its state by the clock: 0 not begun, 1 going on, 2 over. */
    private List<JsonObject> activities(String companyId) {
        List<JsonObject> list = new ArrayList<>();
        String now = now();
        for (JsonObject activity : rows("activities")) {
            if (!companyId.equals(str(activity, "companyId"))) continue;
            JsonObject bean = activity.deepCopy();
            int state = now.compareTo(str(activity, "startTime")) < 0 ? 0 : now.compareTo(str(activity, "endTime")) > 0 ? 2 : 1;
            bean.addProperty("activitiesStatusDict", state);
            bean.addProperty("activitiesStatusDictName", ACTIVITY_STATES[state]);
            list.add(bean);
        }
        list.sort(NEWEST);
        return list;
    }

    /** The courses of the user's platform that pass the filter as the user sees them, in the order. */
    private List<JsonObject> lessons(String userId, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        String companyId = data.platform(userId);
        for (JsonObject lesson : rows("lessons")) {
            if (companyId.equals(str(lesson, "companyId")) && filter.test(lesson)) list.add(lessonBean(userId, lesson));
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

    /**
     * QCourseList: the courses on the shelf the user may see whose name holds the name given and
     * whose category is courseTypeId or one below it, newest first.
     */
    private Object search(StubServer.Call call) {
        String name = call.str("name") == null ? "" : call.str("name").trim().toLowerCase();
        String typeId = call.str("courseTypeId");
        return page(call, lessons(call.userId, lesson -> shelved(lesson) && visible(call.userId, lesson)
                && str(lesson, "name").toLowerCase().contains(name)
                && (typeId == null || typeId.isEmpty() || inCategory(str(lesson, "courseTypeId"), typeId)), NEWEST));
    }

    /** Whether the category is the one given or below it. */
    private boolean inCategory(String typeId, String ancestorId) {
        for (String id = typeId; id != null; ) {
            if (id.equals(ancestorId)) return true;
            JsonObject type = data.find("lessonTypes", "id", id);
            id = type == null ? null : str(type, "parentId");
        }
        return false;
    }

    /**
     * CourseDetailBean: the course as lessonBean gives it, its categories, the number of its practice
     * banks, the resource the user studied last, and its materials as resourceTree: the course, its
     * chapters (chapterType 1) and under each its materials (chapterType 0) with the user's
     * studyTime, playTime and leastTime (the study time that finishes it); a material without a
     * chapter (a micro-course's video) stands right under the course.
     */
    private JsonObject detail(String userId, JsonObject lesson) {
        JsonObject bean = lessonBean(userId, lesson);
        boolean locked = locked(userId, lesson);
        String lessonId = str(lesson, "id");
        JsonArray chapters = new JsonArray();
        JsonObject chapter = null;
        String lastStudied = "";
        for (JsonElement r : lesson.getAsJsonArray("resources")) {
            JsonObject resource = r.getAsJsonObject();
            if (str(resource, "chapter") == null) {
                chapter = null;
            } else if (chapter == null || !str(resource, "chapter").equals(str(chapter, "name"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", lessonId + "-ch" + (chapters.size() + 1));
                item.add("name", resource.get("chapter"));
                item.addProperty("chapterType", 1);
                item.addProperty("lessonId", lessonId);
                item.addProperty("orderNum", chapters.size() + 1);
                chapter = node(item, lessonId);
                chapter.addProperty("hasChildren", true);
                chapters.add(chapter);
            }
            JsonArray materials = chapter == null ? chapters : chapter.getAsJsonArray("children");
            JsonObject item = resource.deepCopy();
            item.remove("chapter");
            if (locked) {
                item.remove("videoUrl");
                item.remove("htmlurl");
            }
            item.addProperty("chapterType", 0);
            item.addProperty("lessonId", lessonId);
            item.add("lessonIdName", lesson.get("name"));
            item.add("parentIdName", (chapter == null ? lesson : chapter).get("name"));
            item.addProperty("orderNum", materials.size() + 1);
            item.add("leastTime", resource.get("requireMinTime"));
            JsonObject log = studyLog(userId, str(resource, "id"));
            if (log != null) {
                item.add("studyTime", log.get("studyTime"));
                item.addProperty("playTime", str(log, "playTime"));
                item.add("logTime", log.get("updateTime"));
                if (str(log, "updateTime").compareTo(lastStudied) > 0) {
                    lastStudied = str(log, "updateTime");
                    bean.addProperty("lastPlayResourceId", str(resource, "id"));
                }
            }
            materials.add(node(item, chapter == null ? lessonId : str(chapter, "id")));
        }
        JsonObject tree = new JsonObject();
        tree.addProperty("id", lessonId);
        tree.add("text", lesson.get("name"));
        tree.addProperty("parentId", "0");
        tree.addProperty("hasParent", false);
        tree.addProperty("hasChildren", chapters.size() > 0);
        tree.add("children", chapters);
        bean.add("resourceTree", tree);
        JsonArray types = new JsonArray();
        for (JsonElement id : lesson.has("arrLessonType") ? lesson.getAsJsonArray("arrLessonType") : single(lesson.get("courseTypeId"))) {
            JsonObject row = data.find("lessonTypes", "id", id.getAsString());
            JsonObject type = new JsonObject();
            type.add("id", id);
            type.add("name", row == null ? null : row.get("name"));
            types.add(type);
        }
        bean.add("arrLessonType", types);
        bean.addProperty("practiceNum", practices(lesson).size());
        return bean;
    }

    /** A node of the resource tree (MaterialBean) for the item, under parentId. */
    private static JsonObject node(JsonObject item, String parentId) {
        JsonObject node = new JsonObject();
        node.add("id", item.get("id"));
        node.add("name", item.get("name"));
        node.add("text", item.get("name"));
        node.addProperty("parentId", parentId);
        item.addProperty("parentId", parentId);
        node.addProperty("hasParent", true);
        node.addProperty("hasChildren", false);
        node.add("item", item);
        node.add("children", new JsonArray());
        return node;
    }

    /** CoursePracticeBean list: the question banks the course links to (arrBankId); a bank's id opens its practice. */
    private List<JsonObject> practices(JsonObject lesson) {
        List<JsonObject> list = new ArrayList<>();
        if (!lesson.has("arrBankId")) return list;
        for (JsonElement id : lesson.getAsJsonArray("arrBankId")) {
            JsonObject bean = data.find("questionBanks", "id", id.getAsString()).deepCopy();
            bean.remove("questionIds");
            list.add(bean);
        }
        return list;
    }

    /** CourseAttachBean list: the files of the course's attachFile, without their paths while the course is locked. */
    private List<JsonObject> attachments(String userId, JsonObject lesson) {
        List<JsonObject> list = new ArrayList<>();
        if (str(lesson, "attachFile") == null) return list;
        for (String id : str(lesson, "attachFile").split(",")) {
            JsonObject bean = data.find("files", "id", id.trim()).deepCopy();
            String name = str(bean, "name");
            bean.addProperty("busiId", str(lesson, "id"));
            bean.addProperty("fileType", name.substring(name.lastIndexOf('.') + 1));
            bean.addProperty("orderNum", list.size() + 1);
            if (locked(userId, lesson)) bean.add("filePath", JsonNull.INSTANCE);
            list.add(bean);
        }
        return list;
    }

    /**
     * QAddUserCourse / QAddCourseCollection: type 0 joins the course (a priced one only with a paid
     * order for it; the first join counts in its userNum), 1 collects it, 2 records it in the history
     * (the app sends it whenever a course's detail opens; last first). Adding what is there already
     * changes nothing but the time of type 2.
     */
    private Object addUserLesson(StubServer.Call call) {
        JsonObject lesson = lesson(call.userId, call.str("lessonId"));
        String type = call.str("type") == null ? "0" : call.str("type");
        String lessonId = str(lesson, "id");
        if ("0".equals(type)) {
            if (userLesson(call.userId, lessonId, "0") != null) return "已加入该课程";
            if (priced(lesson) && !paid(call.userId, lessonId)) throw new StubServer.ApiError(500, PAY_FIRST);
            lesson.addProperty("userNum", lesson.get("userNum").getAsInt() + 1);
        } else if ("1".equals(type)) {
            if (userLesson(call.userId, lessonId, "1") != null) return "已收藏该课程";
        } else if ("2".equals(type)) {
            data.table("userLessons").remove(userLesson(call.userId, lessonId, "2"));
        } else {
            throw new StubServer.ApiError(500, "参数错误");
        }
        addUserLesson(call.userId, lessonId, Integer.parseInt(type));
        return "1".equals(type) ? "收藏成功" : "操作成功";
    }

    private void addUserLesson(String userId, String lessonId, int type) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("lessonId", lessonId);
        row.addProperty("type", type);
        row.addProperty("createTime", now());
        data.table("userLessons").add(row);
    }

    /** QCancelCourseCollection: un-collects the course. */
    private Object cancelCollection(StubServer.Call call) {
        JsonObject row = userLesson(call.userId, call.str("lessonId"), "1");
        if (row == null) throw new StubServer.ApiError(500, "未收藏该课程");
        data.table("userLessons").remove(row);
        return "已取消收藏";
    }

    /**
     * QCourseStudyLog: adds studyTime seconds to the user's log of the resource and keeps the
     * furthest playTime; the resource is finished once its studyTime reaches requireMinTime, and its
     * course counts as studied.
     */
    private Object updateStudyTime(StubServer.Call call) {
        String resourceId = String.valueOf(call.str("resourceId"));
        JsonObject lesson = null;
        JsonObject resource = null;
        for (JsonObject row : rows("lessons")) {
            for (JsonElement r : row.getAsJsonArray("resources")) {
                if (resourceId.equals(str(r.getAsJsonObject(), "id"))) {
                    lesson = row;
                    resource = r.getAsJsonObject();
                }
            }
        }
        if (resource == null || !visible(call.userId, lesson)) throw new StubServer.ApiError(500, "资料不存在");
        if (locked(call.userId, lesson)) throw new StubServer.ApiError(500, PAY_FIRST);
        String now = now();
        JsonObject log = studyLog(call.userId, resourceId);
        if (log == null) {
            log = new JsonObject();
            log.addProperty("userId", call.userId);
            log.addProperty("resourceId", resourceId);
            log.addProperty("studyTime", 0);
            log.addProperty("playTime", 0);
            log.add("finishTime", JsonNull.INSTANCE);
            log.addProperty("createTime", now);
            data.table("studyLogs").add(log);
        }
        int studyTime = log.get("studyTime").getAsInt() + Math.max(0, number(call, "studyTime"));
        log.addProperty("studyTime", studyTime);
        log.addProperty("playTime", Math.max(log.get("playTime").getAsInt(), number(call, "playTime")));
        if (str(log, "finishTime") == null && studyTime >= resource.get("requireMinTime").getAsInt()) log.addProperty("finishTime", now);
        log.addProperty("updateTime", now);
        data.table("userLessons").remove(userLesson(call.userId, str(lesson, "id"), "2"));
        addUserLesson(call.userId, str(lesson, "id"), 2);
        return "操作成功";
    }

    /** QCourseEvaluateList: CourseEvaluateBean, newest first, with the writer's name and avatar. */
    private Object comments(StubServer.Call call) {
        JsonObject lesson = lesson(call.userId, call.str("lessonId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows("lessonComments")) {
            if (!str(lesson, "id").equals(str(row, "lessonId"))) continue;
            JsonObject bean = row.deepCopy();
            JsonObject user = user(str(row, "userId"));
            bean.add("createBy", row.get("userId"));
            bean.add("lessonName", lesson.get("name"));
            bean.add("userName", user == null ? null : user.get("name"));
            bean.add("userAvatar", user == null ? null : user.get("avatar"));
            list.add(bean);
        }
        list.sort(NEWEST);
        return page(call, list);
    }

    /** QAddComment: an evaluation of 1 to 5 stars with its text, of a course the user may study. */
    private Object addComment(StubServer.Call call) {
        JsonObject lesson = lesson(call.userId, call.str("lessonId"));
        if (locked(call.userId, lesson)) throw new StubServer.ApiError(500, PAY_FIRST);
        int rate = number(call, "rate");
        if (rate < 1 || rate > 5) throw new StubServer.ApiError(500, "请选择评分");
        String content = call.str("content") == null ? "" : call.str("content").trim();
        if (content.isEmpty()) throw new StubServer.ApiError(500, "请输入评价内容");
        JsonObject row = new JsonObject();
        row.addProperty("id", UUID.randomUUID().toString());
        row.add("lessonId", lesson.get("id"));
        row.addProperty("userId", call.userId);
        row.addProperty("rate", rate);
        row.addProperty("content", content);
        row.addProperty("createTime", now());
        data.table("lessonComments").add(row);
        return "评价成功";
    }

    /** QCommonDetail: deletes the evaluations of the ids (comma separated), all of them the user's own. */
    private Object deleteComments(StubServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : String.valueOf(call.str("id")).split(",")) {
            JsonObject row = data.find("lessonComments", "id", id.trim());
            if (row == null) throw new StubServer.ApiError(500, "评价不存在");
            if (!call.userId.equals(str(row, "userId"))) throw new StubServer.ApiError(500, "只能删除自己的评价");
            found.add(row);
        }
        found.forEach(data.table("lessonComments")::remove);
        return "删除成功";
    }

    /**
     * RegisterOrder: an unpaid order (status 0) of the priced courses in lessons (comma separated)
     * that the user hasn't joined, at their prices; answered with its id. Paying is the web pay
     * page's, which the stand-in doesn't take: the order stays unpaid.
     */
    private Object registerOrder(StubServer.Call call) {
        String lessons = call.str("lessons");
        if (lessons == null || lessons.trim().isEmpty()) throw new StubServer.ApiError(500, "请选择课程");
        BigDecimal amount = BigDecimal.ZERO;
        for (String id : lessons.split(",")) {
            JsonObject lesson = lesson(call.userId, id.trim());
            if (!priced(lesson)) throw new StubServer.ApiError(500, "该课程无需购买");
            if (userLesson(call.userId, str(lesson, "id"), "0") != null) throw new StubServer.ApiError(500, "您已购买该课程");
            amount = amount.add(new BigDecimal(str(lesson, "price")));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", UUID.randomUUID().toString());
        order.addProperty("userId", call.userId);
        order.addProperty("lessons", lessons);
        order.add("payWay", call.body.get("payWay"));
        order.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("payPrice", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("status", 0);
        order.addProperty("createTime", now());
        data.table("orders").add(order);
        return order.deepCopy();
    }

    /** TencentCloudSignatureBean: a fresh signature for one video upload (the upload stand-in needs one, and checks none). */
    private Object signature() {
        JsonObject bean = new JsonObject();
        bean.addProperty("signature", UUID.randomUUID().toString().replace("-", ""));
        return bean;
    }

    /**
     * QCourseUpload: the user's micro-course (name, categories arrLessonType, decription, picture, and
     * its videos lessonResourceList, files stored by the uploads, in orderNum order); with an id it
     * replaces that upload of the user's, keeping the ids (and so the study) of the videos it keeps.
     * Each video is worth half a class hour per quarter hour begun (at least half a class hour) and
     * is finished after two thirds of its length. Saved, the course is off the shelf until reviewed.
     */
    private Object saveUpload(StubServer.Call call) {
        JsonObject lesson;
        boolean created = call.str("id") == null || call.str("id").isEmpty();
        if (created) {
            lesson = new JsonObject();
            lesson.addProperty("id", UUID.randomUUID().toString());
            lesson.addProperty("createBy", call.userId);
            lesson.add("companyId", user(call.userId).get("companyId"));
            lesson.addProperty("createTime", now());
            lesson.addProperty("price", "0");
            lesson.addProperty("userNum", 0);
            lesson.addProperty("recommend", 0);
            lesson.addProperty("secreted", 0);
            lesson.addProperty("microLesson", 1);
            lesson.add("resources", new JsonArray());
        } else {
            lesson = data.find("lessons", "id", call.str("id"));
            if (lesson == null || !call.userId.equals(str(lesson, "createBy"))) throw new StubServer.ApiError(500, "课程不存在");
        }
        String name = call.str("name") == null ? "" : call.str("name").trim();
        if (name.isEmpty()) throw new StubServer.ApiError(500, "课程名称不能为空");
        JsonArray types = new JsonArray();
        if (call.body.has("arrLessonType") && call.body.get("arrLessonType").isJsonArray()) {
            for (JsonElement type : call.body.getAsJsonArray("arrLessonType")) {
                String id = str(type.getAsJsonObject(), "id");
                if (data.find("lessonTypes", "id", id) == null) throw new StubServer.ApiError(500, "课程分类不存在");
                types.add(id);
            }
        }
        if (types.size() == 0) throw new StubServer.ApiError(500, "课程分类不能为空");
        List<JsonObject> videos = new ArrayList<>();
        if (call.body.has("lessonResourceList") && call.body.get("lessonResourceList").isJsonArray()) {
            for (JsonElement video : call.body.getAsJsonArray("lessonResourceList")) videos.add(video.getAsJsonObject());
        }
        if (videos.isEmpty()) throw new StubServer.ApiError(500, "请添加视频文件");
        videos.sort(Comparator.comparingInt(video -> video.has("orderNum") && !video.get("orderNum").isJsonNull() ? video.get("orderNum").getAsInt() : 0));
        JsonArray resources = new JsonArray();
        for (JsonObject video : videos) {
            String videoUrl = str(video, "videoUrl");
            if (videoUrl == null || data.find("files", "filePath", videoUrl) == null) throw new StubServer.ApiError(500, "视频文件不存在");
            String videoName = str(video, "name") == null ? "" : str(video, "name").trim();
            if (videoName.isEmpty()) throw new StubServer.ApiError(500, "视频文件名称不能为空");
            long timeLen = video.has("timeLen") && !video.get("timeLen").isJsonNull() ? Math.max(0, video.get("timeLen").getAsLong()) : 0;
            JsonObject resource = new JsonObject();
            JsonObject kept = null;
            for (JsonElement old : lesson.getAsJsonArray("resources")) {
                if (videoUrl.equals(str(old.getAsJsonObject(), "videoUrl"))) kept = old.getAsJsonObject();
            }
            resource.addProperty("id", kept != null ? str(kept, "id") : UUID.randomUUID().toString());
            resource.addProperty("name", videoName);
            resource.addProperty("videoFlag", 1);
            resource.addProperty("videoUrl", videoUrl);
            resource.add("fileSize", video.get("fileSize"));
            resource.addProperty("timeLen", timeLen);
            resource.addProperty("classNum", Math.max(1, (timeLen + 899) / 900) * 0.5);
            resource.addProperty("requireMinTime", timeLen * 2 / 3);
            resources.add(resource);
        }
        lesson.addProperty("name", name);
        lesson.addProperty("decription", call.str("decription"));
        lesson.addProperty("picture", call.str("picture"));
        lesson.add("arrLessonType", types);
        lesson.add("courseTypeId", types.get(0));
        lesson.add("resources", resources);
        lesson.addProperty("enabled", 0);
        lesson.addProperty("updateTime", now());
        if (created) data.table("lessons").add(lesson);
        return "保存成功";
    }

    /**
     * Whether a material's download (its file path with the user, course and resource ids of the
     * download URL) may be served: the resource is the course's, the path is its file, and the user
     * may see the course and study it (a priced one joined, i.e. bought).
     */
    boolean mayDownload(String userId, String lessonId, String resourceId, String path) {
        JsonObject lesson = data.find("lessons", "id", String.valueOf(lessonId));
        if (lesson == null || user(userId) == null || !visible(userId, lesson) || locked(userId, lesson)) return false;
        for (JsonElement r : lesson.getAsJsonArray("resources")) {
            JsonObject resource = r.getAsJsonObject();
            if (str(resource, "id").equals(resourceId) && (path.equals(str(resource, "videoUrl")) || path.equals(str(resource, "htmlurl")))) return true;
        }
        return false;
    }

    /** CourseBean: the course with its teacher, category name and class hours, and the user's progress in it. */
    JsonObject lessonBean(String userId, JsonObject lesson) {
        JsonObject bean = lesson.deepCopy();
        bean.remove("resources");
        bean.addProperty("buyLesson", userLesson(userId, str(lesson, "id"), "0") != null);
        bean.addProperty("colLesson", userLesson(userId, str(lesson, "id"), "1") != null);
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

    /** The class hours of the resources (of courses on the shelf) the user finished in the period, a time prefix ("" for all). */
    private BigDecimal hours(String userId, String period) {
        BigDecimal hours = BigDecimal.ZERO;
        for (JsonObject lesson : rows("lessons")) {
            if (!shelved(lesson)) continue;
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

    JsonObject studyLog(String userId, String resourceId) {
        for (JsonObject log : rows("studyLogs")) {
            if (Objects.equals(userId, str(log, "userId")) && resourceId.equals(str(log, "resourceId"))) return log;
        }
        return null;
    }

    private JsonObject user(String id) {
        return data.find("users", "id", id);
    }

    /** The course if the user may see it, or an error. */
    private JsonObject lesson(String userId, String id) {
        JsonObject lesson = data.find("lessons", "id", String.valueOf(id));
        if (lesson == null || !visible(userId, lesson)) throw new StubServer.ApiError(500, "课程不存在");
        return lesson;
    }

    /** The user's own upload, or a course on the shelf that is public, or private and open to the user's department. */
    boolean visible(String userId, JsonObject lesson) {
        if (userId != null && userId.equals(str(lesson, "createBy"))) return true;
        JsonObject user = user(userId);
        return shelved(lesson) && (!secreted(lesson) || user != null && lesson.getAsJsonArray("arrDept").contains(user.get("deptId")));
    }

    /** Not an upload waiting for review (enabled 0). */
    private static boolean shelved(JsonObject lesson) {
        return !"0".equals(str(lesson, "enabled"));
    }

    private static boolean secreted(JsonObject lesson) {
        return "1".equals(str(lesson, "secreted"));
    }

    private static boolean priced(JsonObject lesson) {
        return str(lesson, "price") != null && new BigDecimal(str(lesson, "price")).signum() > 0;
    }

    /** A priced course the user hasn't joined (bought). */
    private boolean locked(String userId, JsonObject lesson) {
        return priced(lesson) && userLesson(userId, str(lesson, "id"), "0") == null;
    }

    /** Whether the user has a paid order for the course. */
    private boolean paid(String userId, String lessonId) {
        for (JsonObject order : rows("orders")) {
            if (userId.equals(str(order, "userId")) && "1".equals(str(order, "status"))
                    && Arrays.asList(str(order, "lessons").split(",")).contains(lessonId)) return true;
        }
        return false;
    }

    /** The user's row of the type (0 joined, 1 collected, 2 studied) for the course, or null. */
    private JsonObject userLesson(String userId, String lessonId, String type) {
        for (JsonObject row : rows("userLessons")) {
            if (Objects.equals(userId, str(row, "userId")) && Objects.equals(lessonId, str(row, "lessonId"))
                    && type.equals(str(row, "type"))) return row;
        }
        return null;
    }

    /** An integer of the request, 0 if not given. */
    private static int number(StubServer.Call call, String key) {
        return call.str(key) == null ? 0 : call.body.get(key).getAsInt();
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.table(table)) rows.add(row.getAsJsonObject());
        return rows;
    }
}
