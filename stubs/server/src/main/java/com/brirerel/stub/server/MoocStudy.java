/*
 * Serves the exam, certificate, question-bank, joined-course, practice and study-plan routes from
 * Mooc's in-memory tables, and register() also wraps the handler already routed for
 * app/course/detail.do so that the course detail gains the course's exams and practices. The exam
 * views are built afresh for each user from examRecords: the best official score, the attempts
 * left, and full marks summed from the question scores. submit grades an attempt by comparing sets
 * of answer letters, appends the record, and on a passing official attempt adds one certificate
 * per exam. Each practice's check code is the MD5 of a result/msg/data JSON envelope around that
 * practice's questions.
 */
package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the mooc stand-in (see Mooc): exams, certificates, the question bank and study plans, and
 * the exams and practices of a course's detail (eblists, pblists of app/course/detail.do).
 * Tables: exams (examineID, courseID, questionIds, examineMaxNum attempts, examinePassScore,
 * certificate), questions (ExamQuestion: questionType 1 single, 2 multiple, 3 true/false, answer as
 * letters "A"/"AC", score; an exam's full marks are its questions' scores, examineTotalTime in seconds), examRecords (one handed-in attempt: userId, examId, type "1" official / "0"
 * mock, score, startTime as "yyyy-MM-dd HH:mm", takeTime in seconds), certificates (userId, id, name, pic, createTime),
 * courseJoins (userId, courseID) and studyPlans (StudyPlan fields with members, courseIds, examIds).
 */
class MoocStudy {
    private final Mooc mooc;

    MoocStudy(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/exam/findList.do", call -> exams(call.user()));
        mooc.route("app/exam/shortList.do", this::shortList);
        mooc.route("app/exam/records.do", call -> records(call.user(), call.str("examId")));
        mooc.route("app/exam/rank.do", call -> rank(call.str("examId")));
        mooc.route("app/exam/paper.do", call -> paper(exam(call.str("examId"))));
        mooc.route("app/exam/submit.do", this::submit);
        mooc.route("app/certificate/findList.do", this::certificates);
        mooc.route("app/question/search.do", this::searchQuestions);
        mooc.route("app/course/joined.do", call -> joined(call, true));
        mooc.route("app/course/notJoined.do", call -> joined(call, false));
        mooc.route("app/practice/file.do", call -> practiceQuestions(call.str("practiceId")));
        mooc.route("app/studyplan/findList.do", call -> plans(call.user()));
        mooc.route("app/studyplan/findOne.do", this::plan);
        final Mooc.Handler detail = mooc.handler("app/course/detail.do");
        mooc.route("app/course/detail.do", call -> {
            JsonObject bean = (JsonObject) detail.handle(call);
            String courseId = JsonParser.parseString(call.str("course")).getAsJsonObject().get("courseID").getAsString();
            JsonArray exams = new JsonArray();
            for (JsonElement row : mooc.data.table("exams")) {
                if (row.getAsJsonObject().get("courseID").getAsString().equals(courseId)) exams.add(examine(call.user(), row.getAsJsonObject()));
            }
            bean.add("eblists", exams);
            bean.add("pblists", practices(courseId));
            return bean;
        });
    }

    private JsonObject exam(String examId) {
        JsonObject exam = mooc.data.find("exams", "examineID", examId);
        if (exam == null) throw new StubServer.ApiError(2, "考试不存在");
        return exam;
    }

    /** The user's handed-in attempts of the exam, of the type (null: all). */
    private List<JsonObject> attempts(String userId, String examId, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : mooc.data.table("examRecords")) {
            JsonObject r = row.getAsJsonObject();
            if (r.get("userId").getAsString().equals(userId) && r.get("examId").getAsString().equals(examId)
                    && (type == null || r.get("type").getAsString().equals(type))) found.add(r);
        }
        return found;
    }

    /** The best official score of the user in the exam, or -1 without an official attempt. */
    private int best(String userId, String examId) {
        int best = -1;
        for (JsonObject r : attempts(userId, examId, "1")) best = Math.max(best, r.get("score").getAsInt());
        return best;
    }

    /** ExamineBean as the user sees it: the attempts left and the best official score. */
    private JsonObject examine(JsonObject user, JsonObject exam) {
        JsonObject bean = exam.deepCopy();
        bean.remove("questionIds");
        bean.remove("certificate");
        String userId = user.get("user_id").getAsString();
        String examId = exam.get("examineID").getAsString();
        int best = best(userId, examId);
        bean.addProperty("examineQuestionNumber", String.valueOf(exam.getAsJsonArray("questionIds").size()));
        bean.addProperty("examineRemainNum", exam.get("examineMaxNum").getAsInt() - attempts(userId, examId, "1").size());
        bean.addProperty("examineScore", Math.max(best, 0));
        int full = 0;
        for (JsonElement id : exam.getAsJsonArray("questionIds")) full += mooc.data.find("questions", "questionID", id.getAsString()).get("score").getAsInt();
        bean.addProperty("exam_score", String.valueOf(full));
        bean.addProperty("isJoinExamine", best >= 0);
        return bean;
    }

    private JsonArray exams(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement row : mooc.data.table("exams")) list.add(examine(user, row.getAsJsonObject()));
        return list;
    }

    /** ShortExamineBean per exam: best score, state 1 once handed in, attempts left. */
    private Object shortList(Mooc.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : exams(call.user())) {
            JsonObject bean = e.getAsJsonObject();
            JsonObject s = new JsonObject();
            s.add("exam_id", bean.get("examineID"));
            s.addProperty("exam_score", bean.get("isJoinExamine").getAsBoolean() ? bean.get("examineScore").getAsString() : "");
            s.addProperty("exam_state", bean.get("isJoinExamine").getAsBoolean() ? 1 : 0);
            s.add("exam_remain_num", bean.get("examineRemainNum"));
            list.add(s);
        }
        return list;
    }

    private Object records(JsonObject user, String examId) {
        JsonArray list = new JsonArray();
        for (JsonObject r : attempts(user.get("user_id").getAsString(), examId, null)) list.add(r);
        return list;
    }

    /** Each user's best official score in the exam, best first. */
    private Object rank(String examId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement row : mooc.data.table("users")) {
            int best = best(row.getAsJsonObject().get("user_id").getAsString(), examId);
            if (best < 0) continue;
            JsonObject line = new JsonObject();
            line.add("userName", row.getAsJsonObject().get("user_name"));
            line.addProperty("score", String.valueOf(best));
            lines.add(line);
        }
        lines.sort((a, b) -> Integer.parseInt(b.get("score").getAsString()) - Integer.parseInt(a.get("score").getAsString()));
        return lines;
    }

    /** The exam's questions without their keys. */
    private Object paper(JsonObject exam) {
        JsonArray list = new JsonArray();
        for (JsonElement id : exam.getAsJsonArray("questionIds")) {
            JsonObject q = mooc.data.find("questions", "questionID", id.getAsString()).deepCopy();
            q.remove("answer");
            q.remove("analysis");
            list.add(q);
        }
        return list;
    }

    /**
     * Hands in an attempt (answers: {questionID: letters}) and grades it against the keys: a right
     * answer (the same set of letters) earns the question's score. An official attempt uses one of
     * the exam's attempts; passing it earns the exam's certificate once. Answers the record.
     */
    private Object submit(Mooc.Call call) {
        JsonObject user = call.user();
        JsonObject exam = exam(call.str("examId"));
        String type = "1".equals(call.str("type")) ? "1" : "0";
        String userId = user.get("user_id").getAsString();
        String examId = exam.get("examineID").getAsString();
        long now = System.currentTimeMillis();
        if (type.equals("1")) {
            if (now < exam.get("examineStartTime").getAsLong() || now > exam.get("examineEndTime").getAsLong()) {
                throw new StubServer.ApiError(4, "不在考试时间内");
            }
            if (attempts(userId, examId, "1").size() >= exam.get("examineMaxNum").getAsInt()) {
                throw new StubServer.ApiError(4, "考试次数已用完");
            }
        }
        JsonObject answers = call.str("answers") == null ? new JsonObject() : JsonParser.parseString(call.str("answers")).getAsJsonObject();
        int score = 0;
        for (JsonElement id : exam.getAsJsonArray("questionIds")) {
            JsonObject q = mooc.data.find("questions", "questionID", id.getAsString());
            JsonElement given = answers.get(id.getAsString());
            if (given != null && letters(given.getAsString()).equals(letters(q.get("answer").getAsString()))) {
                score += q.get("score").getAsInt();
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("examId", examId);
        record.addProperty("type", type);
        record.addProperty("score", String.valueOf(score));
        record.addProperty("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now - 1000L * Long.parseLong(call.str("takeTime") == null ? "0" : call.str("takeTime")))));
        record.addProperty("takeTime", call.str("takeTime") == null ? "0" : call.str("takeTime"));
        mooc.data.table("examRecords").add(record);
        if (type.equals("1") && score >= exam.get("examinePassScore").getAsInt() && exam.has("certificate") && certificate(userId, examId) == null) {
            JsonObject cert = new JsonObject();
            cert.addProperty("userId", userId);
            cert.addProperty("examId", examId);
            cert.addProperty("id", "cert-" + (mooc.data.table("certificates").size() + 1));
            cert.add("name", exam.get("certificate"));
            cert.addProperty("pic", "");
            cert.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now)));
            mooc.data.table("certificates").add(cert);
        }
        return record;
    }

    private JsonObject certificate(String userId, String examId) {
        for (JsonElement row : mooc.data.table("certificates")) {
            JsonObject c = row.getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId) && examId.equals(c.has("examId") ? c.get("examId").getAsString() : null)) return c;
        }
        return null;
    }

    private static Set<String> letters(String answer) {
        Set<String> set = new TreeSet<>();
        for (char c : answer.toUpperCase().toCharArray()) if (Character.isLetter(c)) set.add(String.valueOf(c));
        return set;
    }

    /** The user's certificates from start, at most limit. */
    private Object certificates(Mooc.Call call) {
        String userId = call.user().get("user_id").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement row : mooc.data.table("certificates")) {
            if (row.getAsJsonObject().get("userId").getAsString().equals(userId)) mine.add(row.getAsJsonObject());
        }
        return page(mine, num(call, "start", 0), num(call, "limit", 10));
    }

    /** QuestionBeanPack of the questions whose content holds the keyword, of includeType (0: all). */
    private Object searchQuestions(Mooc.Call call) {
        call.user();
        int type = num(call, "includeType", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : mooc.data.table("questions")) {
            JsonObject q = row.getAsJsonObject();
            if (call.str("keyword") != null && !q.get("questionContent").getAsString().contains(call.str("keyword"))) continue;
            if (type != 0 && q.get("questionType").getAsInt() != type) continue;
            found.add(q);
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("num", found.size());
        pack.add("choiceQuestionList", page(found, num(call, "offset", 0), num(call, "limit", 10)));
        return pack;
    }

    /** CourseBeanPack of the courses of the user's platform the user joined (or not), page by page (from 0). */
    private Object joined(Mooc.Call call, boolean joined) throws Exception {
        String userId = call.user().get("user_id").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : mooc.data.table("courses")) {
            JsonObject course = row.getAsJsonObject();
            if (!mooc.platform(call).equals(course.get("cloudPlatform").getAsString())) continue;
            boolean in = false;
            for (JsonElement j : mooc.data.table("courseJoins")) {
                in |= j.getAsJsonObject().get("userId").getAsString().equals(userId)
                        && j.getAsJsonObject().get("courseID").equals(course.get("courseID"));
            }
            if (in == joined) found.add(withPractices(mooc.course(course, call.user())));
        }
        int size = num(call, "pageSize", 10);
        JsonObject pack = new JsonObject();
        pack.addProperty("num", found.size());
        pack.add("courseBeanList", page(found, num(call, "page", 0) * size, size));
        return pack;
    }

    /** The questions of a practice, with their keys: the practice file the app downloads. */
    private JsonArray practiceQuestions(String practiceId) {
        JsonArray list = new JsonArray();
        for (JsonElement row : mooc.data.table("questions")) {
            if (row.getAsJsonObject().get("practiceID").getAsString().equals(practiceId)) list.add(row);
        }
        return list;
    }

    /** The course with its practices (practiceBeen_list). */
    private JsonObject withPractices(JsonObject course) throws Exception {
        JsonObject copy = course.deepCopy();
        copy.add("practiceBeen_list", practices(course.get("courseID").getAsString()));
        return copy;
    }

    /**
     * The course's practices (PracticeBean): each one's file is app/practice/file.do, and its check
     * code the MD5 of that file as Mooc sends it.
     */
    private JsonArray practices(String courseId) throws Exception {
        JsonArray practices = new JsonArray();
        for (JsonElement row : mooc.data.table("practices")) {
            if (!row.getAsJsonObject().get("courseID").getAsString().equals(courseId)) continue;
            JsonObject practice = row.getAsJsonObject().deepCopy();
            String id = practice.get("practiceID").getAsString();
            practice.addProperty("practiceUrl", mooc.server.url() + Mooc.PREFIX + "app/practice/file.do?practiceId=" + id);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("result", 1);
            envelope.addProperty("msg", "操作成功");
            envelope.add("data", mooc.server.gson.toJsonTree(practiceQuestions(id)));
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(
                    mooc.server.gson.toJson(envelope).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            practice.addProperty("practiceMD5CheckCode", String.format("%032x", new java.math.BigInteger(1, md5)));
            practices.add(practice);
        }
        return practices;
    }

    /** The study plans the user is a member of (StudyPlan). */
    private Object plans(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement row : mooc.data.table("studyPlans")) {
            if (row.getAsJsonObject().getAsJsonArray("members").contains(user.get("user_id"))) list.add(studyPlan(row.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject studyPlan(JsonObject plan) {
        JsonObject bean = plan.deepCopy();
        bean.remove("members");
        bean.remove("courseIds");
        bean.remove("examIds");
        return bean;
    }

    /** StudyPlanDetail: the plan, its courses and its exams (as the member sees them). */
    private Object plan(Mooc.Call call) {
        JsonObject user = call.user();
        JsonObject plan = mooc.data.find("studyPlans", "plan_id", call.str("planId"));
        if (plan == null || !plan.getAsJsonArray("members").contains(user.get("user_id"))) throw new StubServer.ApiError(2, "学习计划不存在");
        JsonObject detail = new JsonObject();
        detail.add("studyPlan", studyPlan(plan));
        JsonArray courses = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("courseIds")) courses.add(mooc.course(mooc.data.find("courses", "courseID", id.getAsString()), user));
        detail.add("course_list", courses);
        JsonArray exams = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("examIds")) exams.add(examine(user, exam(id.getAsString())));
        detail.add("exam_list", exams);
        return detail;
    }

    private static JsonArray page(List<JsonObject> rows, int start, int count) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(rows.size(), start + count); i++) page.add(rows.get(i));
        return page;
    }

    private static int num(Mooc.Call call, String key, int fallback) {
        return call.str(key) == null ? fallback : Integer.parseInt(call.str(key));
    }
}
