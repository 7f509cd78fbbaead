package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the mooc stand-in (see Mooc): what teachers make. The teacher's own record (TeacherInfo:
 * base info, work, projects, titles, certificates, table "teachers"), the curriculum (the teacher's
 * courses with their materials, table "curricula": approved 0 in approval, 1 passed, 2 rejected, 3 to
 * review, 5 taken off; enabled 1 online), their review by teachers who may approve, the recorded courses
 * (table "recordCourses") and the knowledge map with its recommended courses and question files.
 * Uploads (the file in the part "file") are kept by Mooc.
 */
class MoocAuthoring {
    private static final String FILES = "files/";
    /** The default course picture: a one-pixel PNG. */
    private static final byte[] DEFAULT_PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Mooc mooc;
    private int nextId = 1;

    MoocAuthoring(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.uploads.put("default-course.png", DEFAULT_PICTURE);
        mooc.server.http.createContext(Mooc.PREFIX + "webapp/mind.html", this::mind);

        final Mooc.Handler teacherById = mooc.handler("app/teacher/info.do");
        mooc.route("app/teacher/info.do", call -> call.str("teacherId") != null ? teacherById.handle(call) : teacher(call.user()));
        mooc.route("app/teacher/findOne.do", call -> teacher(call.user()));
        mooc.route("app/teacher/bind.do", this::bind);
        mooc.route("app/teacher/edit.do", this::edit);
        mooc.route("app/teacher/uploadPicture.do", this::teacherPicture);

        mooc.route("app/curriculum/findList.do", call -> {
            JsonArray mine = new JsonArray();
            for (JsonElement row : mooc.data.table("curricula")) {
                if (owns(call.user(), row.getAsJsonObject())) mine.add(row);
            }
            return mine;
        });
        mooc.route("app/curriculum/create.do", call -> {
            JsonObject course = new JsonObject();
            course.addProperty("courseID", "cc-" + nextId++);
            course.addProperty("owner", call.user().get("user_id").getAsString());
            course.addProperty("course_teacher", call.user().get("user_name").getAsString());
            course.addProperty("approved", "4");
            course.addProperty("enabled", "0");
            course.add("materials", new JsonArray());
            mooc.data.table("curricula").add(course);
            return value(course.get("courseID").getAsString());
        });
        mooc.route("app/curriculum/save.do", call -> {
            JsonObject course = curriculum(call, call.str("courseId"));
            put(course, "courseName", call.str("courseName"));
            put(course, "course_score", call.str("score"));
            put(course, "courseSummary", call.str("summary"));
            put(course, "courseTag", call.str("tag"));
            put(course, "courseTagAncestors", call.str("tagAncestors"));
            put(course, "course_type_name", call.str("typeName"));
            put(course, "courseStartTime", call.str("startTime"));
            put(course, "courseEndTime", call.str("endTime"));
            return "保存成功";
        });
        mooc.route("app/curriculum/status.do", this::status);
        mooc.route("app/curriculum/delete.do", call -> {
            for (String id : call.str("courseIds").split(";")) {
                if (!id.isEmpty()) mooc.data.table("curricula").remove(curriculum(call, id));
            }
            return "删除成功";
        });
        mooc.route("app/curriculum/uploadPicture.do", call -> {
            curriculum(call, call.str("courseId")).addProperty("coursePricture", call.file());
            return value(call.file());
        });
        final Mooc.Handler catalogDetail = mooc.handler("app/course/detail.do");
        mooc.route("app/course/detail.do", call -> {
            String id = JsonParser.parseString(call.str("course")).getAsJsonObject().get("courseID").getAsString();
            JsonObject course = mooc.data.find("curricula", "courseID", id);
            if (course == null) return catalogDetail.handle(call);
            if (!owns(call.user(), course)) reviewer(call.user(), course);
            JsonObject detail = new JsonObject();
            detail.add("mblists", course.get("materials"));
            detail.add("eblists", new JsonArray());
            detail.add("pblists", new JsonArray());
            return detail;
        });
        mooc.route("app/material/upload.do", this::uploadMaterial);
        mooc.route("app/material/save.do", call -> {
            JsonObject material = material(curriculum(call, call.str("courseId")), call.str("materialId"));
            put(material, "material_classNum", call.str("number"));
            return material;
        });
        mooc.route("app/material/update.do", call -> {
            JsonObject material = material(curriculum(call, call.str("courseId")), call.str("materialId"));
            put(material, "materialName", call.str("materialName"));
            put(material, "material_classNum", call.str("number"));
            put(material, "material_leastTime", call.str("time"));
            if (call.str("order") != null) material.addProperty("material_order", Integer.parseInt(call.str("order")));
            return "保存成功";
        });
        mooc.route("app/material/delete.do", call -> {
            JsonObject course = curriculum(call, call.str("courseId"));
            course.getAsJsonArray("materials").remove(material(course, call.str("materialId")));
            return "删除成功";
        });
        mooc.route("app/material/sort.do", call -> {
            JsonObject course = curriculum(call, JsonParser.parseString(call.str("course")).getAsJsonObject().get("courseID").getAsString());
            JsonArray sorted = new JsonArray();
            for (JsonElement given : JsonParser.parseString(call.str("materials")).getAsJsonArray()) {
                JsonObject material = material(course, given.getAsJsonObject().get("materialID").getAsString());
                material.addProperty("material_order", sorted.size() + 1);
                sorted.add(material);
            }
            if (sorted.size() != course.getAsJsonArray("materials").size()) throw new StubServer.ApiError(2, "资料不全");
            course.add("materials", sorted);
            return "排序成功";
        });
        mooc.route("app/course/approveList.do", call -> {
            approver(call.user());
            String approved = "doing".equals(call.str("state")) ? "0" : "3";
            JsonArray list = new JsonArray();
            for (JsonElement row : mooc.data.table("curricula")) {
                if (approved.equals(row.getAsJsonObject().get("approved").getAsString())) list.add(row);
            }
            return list;
        });
        mooc.route("app/course/approveHistory.do", call -> {
            String name = approver(call.user()).get("mTeacherBaseInfo").getAsJsonObject().get("teacher_name").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement row : mooc.data.table("approvals")) {
                if (name.equals(row.getAsJsonObject().get("approve_teacher_name").getAsString())) list.add(row);
            }
            JsonObject pack = new JsonObject();
            pack.addProperty("num", list.size());
            pack.add("courseAssessHistoryBeanList", list);
            return pack;
        });

        mooc.route("app/record/hint.do", call -> value(record("hint")));
        mooc.route("app/record/maxFileSize.do", call -> value(record("maxFileSize")));
        mooc.route("app/record/defaultPicture.do", call -> value(base() + FILES + "default-course.png"));
        mooc.route("app/record/courseTypes.do", call -> mooc.data.table("recordCourseTypes"));
        mooc.route("app/record/course/findList.do", call -> {
            JsonArray mine = new JsonArray();
            for (JsonElement row : mooc.data.table("recordCourses")) {
                if (owns(call.user(), row.getAsJsonObject())) mine.add(row);
            }
            return mine;
        });
        mooc.route("app/record/course/save.do", this::saveRecordCourse);
        mooc.route("app/record/course/delete.do", call -> {
            mooc.data.table("recordCourses").remove(recordCourse(call, call.str("courseId")));
            return "删除成功";
        });
        mooc.route("app/record/uploadVideo.do", call -> {
            call.user();
            call.file();
            return value(call.str("lessonId") != null ? call.str("lessonId") : "lesson-" + nextId++);
        });
        mooc.route("app/course/findOne.do", call -> {
            for (String table : new String[]{"courses", "curricula", "recordCourses"}) {
                JsonObject course = mooc.data.find(table, table.equals("recordCourses") ? "courseId" : "courseID", call.str("courseId"));
                if (course != null) return table.equals("courses") ? mooc.course(course, call.user) : course;
            }
            throw new StubServer.ApiError(2, "课程不存在");
        });

        mooc.route("app/knowledge/findList.do", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonElement row : mooc.data.table("knowledge")) {
                if (mooc.platformId(call.str("businessId")).equals(row.getAsJsonObject().get("businessId").getAsString())) list.add(row);
            }
            return list;
        });
        mooc.route("app/knowledge/recommend.do", this::recommend);
        mooc.route("app/knowledge/questions.do", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonElement row : mooc.data.table("knowledgeQuestions")) {
                if (row.getAsJsonObject().get("practiceID").getAsString().equals(call.str("examId"))) list.add(row);
            }
            return list;
        });
    }

    /** The app's base URL on this stand-in. */
    private String base() {
        return mooc.server.url() + Mooc.PREFIX;
    }

    // ---- the teacher's record ----

    /** The user's teacher record (TeacherInfo and Teacher in one); result 2 when the user is no teacher. */
    private JsonObject teacher(JsonObject user) {
        JsonObject teacher = mooc.data.find("teachers", "user_id", user.get("user_id").getAsString());
        if (teacher == null) throw new StubServer.ApiError(2, "尚未申请成为讲师");
        return teacher;
    }

    private JsonObject approver(JsonObject user) {
        JsonObject teacher = teacher(user);
        if (!"1".equals(teacher.get("can_approved").getAsString())) throw new StubServer.ApiError(2, "没有审批权限");
        return teacher;
    }

    /** A teacher who may approve, of the platform of the course's owner; result 2 for another platform's. */
    private void reviewer(JsonObject user, JsonObject course) {
        approver(user);
        if (!user.get("sysId").equals(mooc.data.find("users", "user_id", course.get("owner").getAsString()).get("sysId"))) throw new StubServer.ApiError(2, "课程不存在");
    }

    private Object bind(Mooc.Call call) {
        if (mooc.data.find("teachers", "user_id", call.user().get("user_id").getAsString()) == null) {
            JsonObject teacher = new JsonObject();
            teacher.addProperty("user_id", call.user().get("user_id").getAsString());
            teacher.addProperty("can_approved", "0");
            teacher.addProperty("need_approved", "1");
            JsonObject base = new JsonObject();
            base.addProperty("teacher_name", call.user().get("user_name").getAsString());
            teacher.add("mTeacherBaseInfo", base);
            for (String list : new String[]{"mWorkExperiences", "mProjectExperiences", "mAcademicTitles", "mCertificateTitles"}) {
                teacher.add(list, new JsonArray());
            }
            mooc.data.table("teachers").add(teacher);
        }
        return "绑定成功";
    }

    /**
     * Edits one part of the record by type: 0 base info, 1 academic title, 2 work, 3 project, 4
     * certificate (action 0 delete, 1 add, 2 update the entry id), 5 and 6 remove the front and
     * back picture of the ID card. Answers the entry's id.
     */
    private Object edit(Mooc.Call call) {
        JsonObject teacher = teacher(call.user());
        JsonObject base = teacher.getAsJsonObject("mTeacherBaseInfo");
        String type = call.str("type");
        switch (type) {
            case "0":
                put(base, "idNum", call.str("idNum"));
                put(base, "teacher_name", call.str("teacherName"));
                put(base, "workYears", call.str("workYears"));
                put(base, "company", call.str("company"));
                put(base, "introduction", call.str("introduction"));
                if (!"-1".equals(call.str("gender"))) put(base, "gender", call.str("gender"));
                return "保存成功";
            case "5":
                base.addProperty("frontPicture", "");
                return "保存成功";
            case "6":
                base.addProperty("backPicture", "");
                return "保存成功";
        }
        String[] lists = {null, "mAcademicTitles", "mWorkExperiences", "mProjectExperiences", "mCertificateTitles"};
        JsonArray list = teacher.getAsJsonArray(lists[Integer.parseInt(type)]);
        JsonObject entry = "1".equals(call.str("action")) ? null : entry(list, call.str("id"));
        if ("0".equals(call.str("action"))) {
            list.remove(entry);
            return value(entry.get("id").getAsString());
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", "te-" + nextId++);
            list.add(entry);
        }
        switch (type) {
            case "1":
                put(entry, "JTname", call.str("jtName"));
                break;
            case "2":
                put(entry, "company", call.str("company"));
                put(entry, "position", call.str("title"));
                put(entry, "mDesc", call.str("introduction"));
                put(entry, "begin_time", call.str("beginTime"));
                put(entry, "end_time", call.str("endTime"));
                break;
            case "3":
                put(entry, "PEname", call.str("peName"));
                put(entry, "duty", call.str("duty"));
                put(entry, "mDesc", call.str("introduction"));
                put(entry, "begin_time", call.str("beginTime"));
                put(entry, "end_time", call.str("endTime"));
                break;
            default:
                put(entry, "CFname", call.str("cfName"));
        }
        return value(entry.get("id").getAsString());
    }

    /**
     * A picture of the record by type: 1 a certificate's, 2 an academic title's (a new entry when
     * no id is given), 3 and 4 the ID card's front and back, 5 the teacher's photo. Answers
     * [picture URL, entry id or the URL again].
     */
    private Object teacherPicture(Mooc.Call call) {
        JsonObject teacher = teacher(call.user());
        String url = call.file();
        String type = call.str("type");
        if ("1".equals(type) || "2".equals(type)) {
            JsonArray list = teacher.getAsJsonArray("1".equals(type) ? "mCertificateTitles" : "mAcademicTitles");
            JsonObject entry = call.str("id") == null ? null : entry(list, call.str("id"));
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("id", "te-" + nextId++);
                list.add(entry);
            }
            entry.addProperty("1".equals(type) ? "certificate_picture" : "picture", url);
            return new String[]{url, entry.get("id").getAsString()};
        }
        String field = "3".equals(type) ? "frontPicture" : "4".equals(type) ? "backPicture" : "picture";
        teacher.getAsJsonObject("mTeacherBaseInfo").addProperty(field, url);
        return new String[]{url, url};
    }

    private static JsonObject entry(JsonArray list, String id) {
        for (JsonElement row : list) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) return row.getAsJsonObject();
        }
        throw new StubServer.ApiError(2, "记录不存在");
    }

    // ---- the curriculum ----

    private static boolean owns(JsonObject user, JsonObject course) {
        return user.get("user_id").getAsString().equals(course.get("owner").getAsString());
    }

    /** The user's course of the curriculum; result 2 when there is none, or it is another teacher's. */
    private JsonObject curriculum(Mooc.Call call, String courseId) {
        JsonObject course = mooc.data.find("curricula", "courseID", courseId);
        if (course == null || !owns(call.user(), course)) throw new StubServer.ApiError(2, "课程不存在");
        return course;
    }

    private static JsonObject material(JsonObject course, String materialId) {
        for (JsonElement row : course.getAsJsonArray("materials")) {
            if (row.getAsJsonObject().get("materialID").getAsString().equals(materialId)) return row.getAsJsonObject();
        }
        throw new StubServer.ApiError(2, "资料不存在");
    }

    /**
     * Status of the ";"-separated courses: the owner puts them online ("0", only a teacher who may
     * approve), takes them offline ("1") or hands them in for review ("2"); a teacher who may approve
     * passes another's course under review ("3"), or rejects it ("4", with the reason).
     */
    private Object status(Mooc.Call call) {
        String status = call.str("status");
        boolean review = "3".equals(status) || "4".equals(status);
        if (review || "0".equals(status)) approver(call.user());
        for (String id : call.str("courseIds").split(";")) {
            if (id.isEmpty()) continue;
            JsonObject course = review ? mooc.data.find("curricula", "courseID", id) : curriculum(call, id);
            if (review) {
                if (course == null || !"3".equals(course.get("approved").getAsString())) throw new StubServer.ApiError(2, "课程不在待审批中");
                JsonObject approval = new JsonObject();
                approval.addProperty("courseApproveHistory_id", "ah-" + nextId++);
                approval.addProperty("approved", "3".equals(status) ? "1" : "0");
                approval.addProperty("reason", call.str("reason"));
                approval.addProperty("teacher_name", course.get("course_teacher").getAsString());
                approval.addProperty("create_time", java.time.LocalDate.now().toString());
                approval.addProperty("approve_teacher_name", teacher(call.user()).getAsJsonObject("mTeacherBaseInfo").get("teacher_name").getAsString());
                approval.addProperty("course_id", id);
                approval.addProperty("course_name", course.get("courseName").getAsString());
                mooc.data.table("approvals").add(approval);
            }
            course.addProperty("enabled", "0".equals(status) ? "1" : "0");
            course.addProperty("approved", new String[]{"1", "5", "3", "1", "2"}[Integer.parseInt(status)]);
            if ("4".equals(status)) put(course, "reason", call.str("reason"));
        }
        return "操作成功";
    }

    /** A new material of the file (or the file of a material given by materialId). */
    private Object uploadMaterial(Mooc.Call call) {
        JsonObject course = curriculum(call, call.str("courseId"));
        JsonObject material;
        if (call.str("materialId") != null) {
            material = material(course, call.str("materialId"));
        } else {
            material = new JsonObject();
            material.addProperty("materialID", "cm-" + nextId++);
            material.addProperty("courseID", course.get("courseID").getAsString());
            String name = call.str("fileName");
            material.addProperty("materialName", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            material.addProperty("material_order", course.getAsJsonArray("materials").size() + 1);
            course.getAsJsonArray("materials").add(material);
        }
        String url = call.file();
        material.addProperty("file_id", url.substring(url.lastIndexOf('/') + 1));
        material.addProperty("materialUrl", url);
        material.addProperty("materialDownloadUrl", url);
        material.addProperty("material_size", call.str("fileSize"));
        return material;
    }

    // ---- recorded courses ----

    private String record(String name) {
        return mooc.data.tables.getAsJsonObject("recordSettings").get(name).getAsString();
    }

    private JsonObject recordCourse(Mooc.Call call, String courseId) {
        JsonObject course = mooc.data.find("recordCourses", "courseId", courseId);
        if (course == null || !owns(call.user(), course)) throw new StubServer.ApiError(2, "课程不存在");
        return course;
    }

    /** Creates the recorded course (no courseId) or changes it; it waits for review again. Answers its id. */
    private Object saveRecordCourse(Mooc.Call call) {
        if (call.str("courseName") == null || call.str("lessonId") == null) throw new StubServer.ApiError(2, "请填写课程名称并上传视频");
        JsonObject course;
        if (call.str("courseId") == null) {
            course = new JsonObject();
            course.addProperty("courseId", "rc-" + nextId++);
            course.addProperty("owner", call.user().get("user_id").getAsString());
            course.addProperty("createTime", java.time.LocalDate.now().toString());
            mooc.data.table("recordCourses").add(course);
        } else {
            course = recordCourse(call, call.str("courseId"));
        }
        course.addProperty("name", call.str("courseName"));
        put(course, "remark", call.str("remark"));
        put(course, "lessonId", call.str("lessonId"));
        put(course, "courseTypeId", call.str("courseTypeId"));
        put(course, "courseTypeName", call.str("courseTypeName"));
        put(course, "courseTag", call.str("courseTag"));
        put(course, "pictureUrl", call.str("pictureId"));
        course.addProperty("approved", "0");
        course.addProperty("courseID", course.get("courseId").getAsString());
        course.addProperty("courseName", call.str("courseName"));
        return value(course.get("courseId").getAsString());
    }

    // ---- the knowledge map ----

    /** The exams of the knowledge point's exam (with the URL of their question file) and the courses that teach it. */
    private Object recommend(Mooc.Call call) {
        JsonObject exam = mooc.data.find("knowledgeExams", "examId", call.str("examId"));
        if (exam == null) throw new StubServer.ApiError(2, "暂无推荐");
        JsonObject park = new JsonObject();
        JsonArray exams = new JsonArray();
        JsonObject item = exam.deepCopy();
        item.remove("courseIds");
        item.addProperty("exam_url", base() + "app/knowledge/questions.do?type=json");
        exams.add(item);
        park.add("examList", exams);
        JsonArray courses = new JsonArray();
        for (JsonElement id : exam.getAsJsonArray("courseIds")) {
            JsonObject course = mooc.data.find("courses", "courseID", id.getAsString());
            JsonObject row = new JsonObject();
            row.add("courseId", course.get("courseID"));
            row.add("courseName", course.get("courseName"));
            row.add("teacher", course.get("course_teacher"));
            row.addProperty("userNum", course.get("course_user_num").getAsInt());
            row.addProperty("ifBuy", mooc.bought(call.user, id.getAsString()) ? "1" : "0");
            courses.add(row);
        }
        park.add("courseList", courses);
        return park;
    }

    /** The map page of the web view: the platform's knowledge points, for a user with a session. */
    private void mind(HttpExchange ex) {
        Map<String, String> query = new LinkedHashMap<>();
        fields(ex.getRequestURI().getRawQuery(), query);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>知识图谱</title></head><body><ul>");
        synchronized (mooc.data) {
            for (JsonElement row : mooc.data.table("knowledge")) {
                if (mooc.platformId(query.get("businessId")).equals(row.getAsJsonObject().get("businessId").getAsString())) {
                    page.append("<li>").append(row.getAsJsonObject().get("name").getAsString()).append("</li>");
                }
            }
        }
        reply(ex, 200, "text/html; charset=utf-8", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void fields(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A text as the answer's data (a String alone is the answer's message). */
    private static JsonPrimitive value(String text) {
        return new JsonPrimitive(text);
    }

    /** Sets the field when a value is given. */
    private static void put(JsonObject row, String field, String value) {
        if (value != null) row.addProperty(field, value);
    }
}
