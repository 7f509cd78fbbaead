package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (see StubServer): exams and practice. Start data in stub-data.json: questions (type 0 single, 1 multiple,
 * 2 true/false with the answers "1"/"0", 3 fill-in, 4 subjective), questionBanks, examPapers (parts
 * of one question type, each question worth the part's score) and exams (kind task, register or
 * mock; times "yyyy-MM-dd HH:mm:ss" compared with the real clock, timeLen in minutes, examTimes
 * attempts). Each user's state is kept in memory in the tables examRegistrations (userId),
 * examLogs (one attempt each, createBy = the user, status 0 open / 1 handed in, its answers by
 * question id) and exerciseLogs (userId; the last practice answer of a question in a bank, tag =
 * collected, mistake = answered wrongly and not cleared).
 */
class Exams {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TYPE_NAMES = {"单选题", "多选题", "判断题", "填空题", "简答题"};
    private static final int SUBJECTIVE = 4;
    private static final Predicate<JsonObject> ANY = log -> true;
    private static final Predicate<JsonObject> MISTAKE = log -> log != null && flag(log, "mistake");
    private static final Predicate<JsonObject> COLLECTED = log -> log != null && flag(log, "tag");

    private final StubServer server;
    private final Data data;

    Exams(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.securedRoute("examinationNotice/web/examRegisterList", this::registerList);
        server.securedRoute("examinationNotice/web/examRegister", this::examRegister);
        server.securedRoute("exam/web/unfinishedList", call -> page(call, todoList(call.userId, "task")));
        server.securedRoute("registerExam/web/unfinishedList", call -> page(call, todoList(call.userId, "register")));
        server.securedRoute("practiceExam/web/unfinishedList", call -> page(call, todoList(call.userId, "mock")));
        server.securedRoute("examantionLog/get", this::unfinishedLog);
        server.securedRoute("examPaper/exam", this::startExam);
        server.securedRoute("examPaper/continueExam", this::continueExam);
        server.securedRoute("examantionLog/answerSubmit", this::answerSubmit);
        server.securedRoute("examantionLog/handPapers", this::handPapers);
        server.securedRoute("exam/app/finishedList", this::finishedList);
        server.securedRoute("examPaper/selectExamInfo", this::selectExamInfo);
        server.route("questionBank/list.do", call -> page(call, banks()));
        server.securedRoute("examPaper/selectExerciseLog", call -> practice(call.userId, bank(call.str("id")), ANY));
        server.securedRoute("exerciseLog/add", this::addExerciseLog);
        server.securedRoute("exerciseLog/web/list", call -> page(call, bankRows(call.userId, ANY, "completedNum")));
        server.securedRoute("exerciseLog/reDoExercise", this::reDoExercise);
        server.securedRoute("exerciseLog/web/mistakesList", call -> page(call, bankRows(call.userId, MISTAKE, "mistakesNum")));
        server.securedRoute("exerciseLog/web/mistakesTree", this::mistakesTree);
        server.securedRoute("examPaper/selectMistakesLog", call -> practice(call.userId, bank(call.str("questionBankId")), MISTAKE));
        server.securedRoute("exerciseLog/web/mistakesAll", call -> practiceAll(call.userId, MISTAKE));
        server.securedRoute("exerciseLog/web/collectionsList", call -> page(call, bankRows(call.userId, COLLECTED, "collectionsNum")));
        server.securedRoute("examPaper/selectCollectionsLog", call -> practice(call.userId, bank(call.str("id")), COLLECTED));
        server.securedRoute("exerciseLog/web/collectionsAll", call -> practiceAll(call.userId, COLLECTED));
    }

    // ---- sign-up and exam lists

    /** Every exam open to sign-up: expire 1 once its deadline has passed, applyState 1 once registered. */
    private Object registerList(StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject exam : rows("exams")) {
            if (!"register".equals(str(exam, "kind"))) continue;
            JsonObject registration = registration(call.userId, str(exam, "id"));
            JsonObject bean = new JsonObject();
            bean.addProperty("examId", str(exam, "id"));
            bean.addProperty("noticeTitle", str(exam, "noticeTitle"));
            bean.addProperty("applyDeadline", str(exam, "applyDeadline"));
            bean.add("filePath", exam.get("filePath"));
            bean.addProperty("expire", passed(str(exam, "applyDeadline")) ? 1 : 0);
            bean.addProperty("applyState", registration != null ? 1 : 0);
            bean.addProperty("applyDate", registration != null ? str(registration, "createTime") : null);
            list.add(bean);
        }
        return list;
    }

    private Object examRegister(StubServer.Call call) {
        JsonObject exam = exam(call.str("examId"));
        if (!"register".equals(str(exam, "kind"))) throw new StubServer.ApiError(500, "该考试无需报名");
        if (passed(str(exam, "applyDeadline"))) throw new StubServer.ApiError(500, "报名已截止");
        if (registration(call.userId, str(exam, "id")) != null) throw new StubServer.ApiError(500, "您已报名该考试");
        JsonObject registration = new JsonObject();
        registration.addProperty("userId", call.userId);
        registration.addProperty("examId", str(exam, "id"));
        registration.addProperty("createTime", now());
        data.table("examRegistrations").add(registration);
        return "报名成功";
    }

    /** The user's exams of this kind with attempts left or an attempt still open (register: the ones signed up for). */
    private List<JsonObject> todoList(String userId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject exam : rows("exams")) {
            if (!kind.equals(str(exam, "kind"))) continue;
            JsonObject registration = registration(userId, str(exam, "id"));
            if ("register".equals(kind) && registration == null) continue;
            if (remaining(userId, exam) == 0 && openLog(userId, str(exam, "id")) == null) continue;
            JsonObject bean = examBean(userId, exam);
            bean.addProperty("createTime", str(registration != null ? registration : exam, "createTime"));
            list.add(bean);
        }
        return list;
    }

    private JsonObject examBean(String userId, JsonObject exam) {
        JsonObject bean = new JsonObject();
        for (String key : Arrays.asList("id", "name", "paperId", "img", "availableBegain", "availableEnd", "passMark", "timeLen")) {
            bean.add(key, exam.get(key));
        }
        String now = now();
        bean.addProperty("examProcessStatus", now.compareTo(str(exam, "availableBegain")) < 0 ? "0"
                : now.compareTo(str(exam, "availableEnd")) > 0 ? "2" : "1");
        bean.addProperty("examUserNum", rows("examLogs").stream()
                .filter(log -> str(exam, "id").equals(str(log, "examId"))).map(log -> str(log, "createBy")).distinct().count());
        bean.addProperty("remainExamTimes", remaining(userId, exam));
        bean.addProperty("totalScore", totalScore(paper(str(exam, "paperId"))).intValue());
        return bean;
    }

    // ---- taking an exam

    /** The user's open attempt at the exam (or null); one whose time is up is handed in here and returned so. */
    private Object unfinishedLog(StubServer.Call call) {
        JsonObject log = openLog(call.userId, call.str("examId"));
        if (log == null) return null;
        if (timeUp(log)) handIn(log);
        return logBean(log);
    }

    /** A new attempt; an attempt still open at the same exam is handed in first. */
    private Object startExam(StubServer.Call call) {
        JsonObject exam = exam(call.str("examId"));
        String now = now();
        if ("register".equals(str(exam, "kind")) && registration(call.userId, str(exam, "id")) == null) {
            throw new StubServer.ApiError(500, "请先报名该考试");
        }
        if (now.compareTo(str(exam, "availableBegain")) < 0) throw new StubServer.ApiError(500, "考试尚未开始");
        if (now.compareTo(str(exam, "availableEnd")) > 0) throw new StubServer.ApiError(500, "考试已结束");
        JsonObject open = openLog(call.userId, str(exam, "id"));
        if (open != null) handIn(open);
        if (remaining(call.userId, exam) == 0) throw new StubServer.ApiError(500, "考试次数已用完");
        JsonObject paper = paper(str(exam, "paperId"));
        JsonObject user = data.find("users", "id", call.userId);
        JsonObject log = new JsonObject();
        log.addProperty("id", UUID.randomUUID().toString());
        log.addProperty("companyId", user != null ? str(user, "companyId") : null);
        log.addProperty("createBy", call.userId);
        log.addProperty("createTime", now);
        log.addProperty("deleteFlag", 0);
        log.addProperty("examId", str(exam, "id"));
        log.addProperty("examPaperId", str(paper, "id"));
        log.addProperty("examTime", logs(call.userId, str(exam, "id")).size() + 1);
        log.addProperty("fromIndex", 0);
        log.addProperty("paperIndex", 0);
        log.addProperty("paperName", str(paper, "name"));
        log.addProperty("paperScore", score(totalScore(paper)));
        log.addProperty("paperType", Arrays.asList("task", "register", "mock").indexOf(str(exam, "kind")) + 1);
        log.add("params", new JsonObject());
        log.addProperty("status", 0);
        log.addProperty("doTime", 0);
        log.add("answers", new JsonObject());
        data.table("examLogs").add(log);
        return paperBean(log, false);
    }

    /** The open attempt with the answers saved so far; paperId carries the attempt's id. */
    private Object continueExam(StubServer.Call call) {
        JsonObject log = userLog(call.userId, call.str("paperId"));
        if (str(log, "status").equals("1")) throw new StubServer.ApiError(500, "考试已交卷");
        if (timeUp(log)) {
            handIn(log);
            throw new StubServer.ApiError(500, "考试时间已到，已自动交卷");
        }
        return paperBean(log, false);
    }

    private Object answerSubmit(StubServer.Call call) {
        JsonObject log = userLog(call.userId, call.str("examLogId"));
        if (str(log, "status").equals("1")) throw new StubServer.ApiError(500, "考试已交卷");
        JsonObject po = call.body.getAsJsonObject("questionBasePo");
        String questionId = po == null ? null : str(po, "questionId");
        if (questionId == null || !paperQuestionIds(paper(str(log, "examPaperId"))).contains(questionId)) {
            throw new StubServer.ApiError(500, "试题不存在");
        }
        JsonObject answer = new JsonObject();
        for (String key : Arrays.asList("customAnswer", "answerUrl", "completed", "tag")) answer.add(key, po.get(key));
        log.getAsJsonObject("answers").add(questionId, answer);
        log.addProperty("updateTime", now());
        return "保存成功";
    }

    /** Hands the attempt in (once) and answers its system score beside code and msg. */
    private Object handPapers(StubServer.Call call) {
        JsonObject log = userLog(call.userId, call.str("examLogId"));
        if (str(log, "status").equals("0")) handIn(log);
        StubServer.TopLevel result = new StubServer.TopLevel();
        result.fields.add("systemScore", log.get("systemScore"));
        result.fields.add("data", logBean(log));
        return result;
    }

    /**
     * Grades the saved answers against the paper's keys: a right single, multiple, true/false or
     * fill-in answer earns its part's score; subjective answers get no system score.
     */
    private void handIn(JsonObject log) {
        JsonObject answers = log.getAsJsonObject("answers");
        BigDecimal systemScore = BigDecimal.ZERO;
        int correct = 0;
        int count = 0;
        for (JsonElement p : paper(str(log, "examPaperId")).getAsJsonArray("parts")) {
            JsonObject part = p.getAsJsonObject();
            for (JsonElement id : part.getAsJsonArray("questionIds")) {
                count++;
                JsonObject question = question(id.getAsString());
                if (question.get("type").getAsInt() != SUBJECTIVE && right(question, customAnswer(answers.get(id.getAsString())))) {
                    correct++;
                    systemScore = systemScore.add(part.get("score").getAsBigDecimal());
                }
            }
        }
        log.addProperty("doTime", Math.min(elapsed(log), timeLimit(log)));
        log.addProperty("status", 1);
        log.addProperty("systemScore", score(systemScore));
        log.addProperty("userScore", score(systemScore));
        log.addProperty("questionCorrect", correct);
        log.addProperty("questionCount", count);
        log.addProperty("updateTime", now());
    }

    // ---- finished exams

    private Object finishedList(StubServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject log : logs(call.userId, null)) {
            if (!str(log, "status").equals("1")) continue;
            JsonObject exam = exam(str(log, "examId"));
            JsonObject bean = examBean(call.userId, exam);
            bean.addProperty("logId", str(log, "id"));
            bean.add("paperIndex", log.get("paperIndex"));
            bean.add("createTime", log.get("createTime"));
            bean.add("examTime", log.get("examTime"));
            bean.add("systemScore", log.get("systemScore"));
            bean.add("userScore", log.get("userScore"));
            bean.addProperty("totalScore", str(log, "paperScore"));
            bean.add("updateTime", log.get("updateTime"));
            list.add(bean);
        }
        list.sort(Comparator.comparing((JsonObject bean) -> str(bean, "updateTime")).reversed());
        return page(call, list);
    }

    /** A handed-in attempt for review: the user's answers, the keys, and right/wrong with the score earned. */
    private Object selectExamInfo(StubServer.Call call) {
        JsonObject log = userLog(call.userId, call.str("id"));
        if (str(log, "status").equals("0")) throw new StubServer.ApiError(500, "考试尚未交卷");
        return paperBean(log, true);
    }

    /** ExamPaperDetailBean: the paper's parts with the attempt's answers; the keys only for review. */
    private JsonObject paperBean(JsonObject log, boolean review) {
        JsonObject paper = paper(str(log, "examPaperId"));
        JsonObject exam = exam(str(log, "examId"));
        JsonObject answers = log.getAsJsonObject("answers");
        JsonArray parts = new JsonArray();
        for (JsonElement p : paper.getAsJsonArray("parts")) {
            JsonObject part = p.getAsJsonObject();
            JsonArray questions = new JsonArray();
            for (JsonElement id : part.getAsJsonArray("questionIds")) {
                JsonObject question = question(id.getAsString());
                JsonObject po = questionPo(question, review);
                JsonElement answer = answers.get(id.getAsString());
                if (answer != null) copyAnswer(answer.getAsJsonObject(), po);
                if (review && question.get("type").getAsInt() != SUBJECTIVE) {
                    boolean right = right(question, customAnswer(answer));
                    po.addProperty("doRight", right);
                    po.addProperty("customScore", right ? part.get("score").getAsDouble() : 0);
                }
                questions.add(po);
            }
            JsonObject partPo = new JsonObject();
            partPo.add("paperPartId", part.get("id"));
            partPo.addProperty("paperPartIndex", parts.size() + 1);
            partPo.add("paperPartName", part.get("name"));
            partPo.add("questionType", part.get("type"));
            partPo.add("description", part.get("description"));
            partPo.add("questionBasePoList", questions);
            parts.add(partPo);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("paperId", str(paper, "id"));
        bean.addProperty("paperName", str(paper, "name"));
        bean.addProperty("examName", str(exam, "name"));
        bean.add("paperIndex", log.get("paperIndex"));
        bean.addProperty("estimatedTime", str(exam, "timeLen"));
        bean.addProperty("totalScore", str(log, "paperScore"));
        if (review) {
            bean.addProperty("systemScore", log.get("systemScore").getAsDouble());
            bean.add("userScore", log.get("userScore"));
        }
        bean.add("examPaperPartPoList", parts);
        bean.add("examantionLog", logBean(log));
        return bean;
    }

    /** The attempt as the app sees it (ExamantionLog / ExamPaperUnfinishedBean): doTime in seconds so far. */
    private JsonObject logBean(JsonObject log) {
        JsonObject bean = log.deepCopy();
        bean.remove("answers");
        if (str(log, "status").equals("0")) bean.addProperty("doTime", Math.min(elapsed(log), timeLimit(log)));
        return bean;
    }

    // ---- practice, mistakes and collections

    /**
     * exerciseLog/add, for one practised question (completed "1": its answer, graded here except a
     * subjective one) and for collecting it (tag "1"/"0"); a wrong answer puts it in the mistakes.
     */
    private Object addExerciseLog(StubServer.Call call) {
        JsonObject bank = bank(call.str("questionBankId"));
        String questionId = call.str("questionId");
        if (!ids(bank.getAsJsonArray("questionIds")).contains(questionId)) throw new StubServer.ApiError(500, "试题不存在");
        JsonObject question = question(questionId);
        JsonObject log = exerciseLog(call.userId, str(bank, "id"), questionId);
        if (log == null) {
            log = new JsonObject();
            log.addProperty("id", UUID.randomUUID().toString());
            log.addProperty("userId", call.userId);
            log.addProperty("questionBankId", str(bank, "id"));
            log.addProperty("questionId", questionId);
            log.addProperty("completed", false);
            log.addProperty("mistake", false);
            log.add("answerUrl", new JsonArray());
            data.table("exerciseLogs").add(log);
        }
        log.addProperty("tag", "1".equals(call.str("tag")));
        boolean newAnswer = !flag(log, "completed") || !Objects.equals(str(log, "customAnswer"), call.str("customAnswer"));
        if ("1".equals(call.str("completed")) && newAnswer) {
            log.addProperty("customAnswer", call.str("customAnswer"));
            log.add("answerUrl", call.body.has("answerUrl") && call.body.get("answerUrl").isJsonArray()
                    ? call.body.get("answerUrl") : new JsonArray());
            log.addProperty("completed", true);
            if (question.get("type").getAsInt() == SUBJECTIVE) {
                log.add("doRight", JsonNull.INSTANCE);
            } else {
                boolean right = right(question, call.str("customAnswer"));
                log.addProperty("doRight", right);
                if (!right) log.addProperty("mistake", true);
            }
        }
        log.addProperty("updateTime", now());
        return log.deepCopy();
    }

    /**
     * Without doRight (QReDoExercise): practise the bank again, its answers dropped. With doRight
     * (QClearMistakes0/1/2): clear the mistakes of all banks, of questionBankId, or only questionId.
     */
    private Object reDoExercise(StubServer.Call call) {
        String bankId = call.str("questionBankId");
        String questionId = call.str("questionId");
        boolean clearMistakes = call.body.has("doRight");
        if (!clearMistakes) bank(bankId);
        for (JsonObject log : exerciseLogs(call.userId)) {
            if ((bankId != null || !clearMistakes) && !str(log, "questionBankId").equals(bankId)) continue;
            if (clearMistakes && questionId != null && !str(log, "questionId").equals(questionId)) continue;
            if (clearMistakes) {
                log.addProperty("mistake", false);
            } else {
                log.add("customAnswer", JsonNull.INSTANCE);
                log.add("answerUrl", new JsonArray());
                log.add("doRight", JsonNull.INSTANCE);
                log.addProperty("completed", false);
            }
            log.addProperty("updateTime", now());
        }
        return true;
    }

    /**
     * One row per bank the user has logs in that pass the filter, newest first, with their count under
     * countField (completedNum counts the answered ones) and the bank's question count as totalNum.
     */
    private List<JsonObject> bankRows(String userId, Predicate<JsonObject> filter, String countField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bank : rows("questionBanks")) {
            int count = 0;
            String updateTime = null;
            for (JsonObject log : exerciseLogs(userId)) {
                if (!str(log, "questionBankId").equals(str(bank, "id")) || !filter.test(log)) continue;
                if (filter != ANY || flag(log, "completed")) count++;
                if (updateTime == null || str(log, "updateTime").compareTo(updateTime) > 0) updateTime = str(log, "updateTime");
            }
            if (updateTime == null || (filter != ANY && count == 0)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", str(bank, "id"));
            row.addProperty("questionBankId", str(bank, "id"));
            row.addProperty("exerciseName", str(bank, "name"));
            row.addProperty("parentId", str(bank, "parentId"));
            row.addProperty(countField, String.valueOf(count));
            row.addProperty("totalNum", String.valueOf(bank.getAsJsonArray("questionIds").size()));
            row.addProperty("userId", userId);
            row.addProperty("updateTime", updateTime);
            row.addProperty("fromIndex", 0);
            row.add("params", new JsonObject());
            list.add(row);
        }
        list.sort(Comparator.comparing((JsonObject row) -> str(row, "updateTime")).reversed());
        return list;
    }

    /** KnowledgeMistakeBean: a root with one child per bank that has mistakes. */
    private Object mistakesTree(StubServer.Call call) {
        JsonArray children = new JsonArray();
        for (JsonObject row : bankRows(call.userId, MISTAKE, "mistakesNum")) {
            JsonObject child = new JsonObject();
            child.addProperty("hasChildren", false);
            child.addProperty("hasParent", true);
            child.addProperty("parentId", "0");
            child.add("item", row);
            child.add("children", new JsonArray());
            children.add(child);
        }
        JsonObject root = new JsonObject();
        root.addProperty("id", "0");
        root.addProperty("text", "错题本");
        root.addProperty("hasChildren", children.size() > 0);
        root.addProperty("hasParent", false);
        root.add("parentId", JsonNull.INSTANCE);
        root.add("children", children);
        return root;
    }

    /**
     * KnowledgePracticeDetailBean: the bank's questions that pass the filter, in parts by question
     * type, with the keys and the user's last answers; lastQuestionId is the one last practised.
     */
    private JsonObject practice(String userId, JsonObject bank, Predicate<JsonObject> filter) {
        Map<Integer, JsonArray> byType = new TreeMap<>();
        String lastQuestionId = null;
        String lastTime = "";
        for (String questionId : ids(bank.getAsJsonArray("questionIds"))) {
            JsonObject log = exerciseLog(userId, str(bank, "id"), questionId);
            if (!filter.test(log)) continue;
            JsonObject question = question(questionId);
            JsonObject po = questionPo(question, true);
            if (log != null) {
                copyAnswer(log, po);
                po.add("doRight", log.get("doRight"));
                if (flag(log, "completed") && str(log, "updateTime").compareTo(lastTime) > 0) {
                    lastTime = str(log, "updateTime");
                    lastQuestionId = questionId;
                }
            }
            byType.computeIfAbsent(question.get("type").getAsInt(), type -> new JsonArray()).add(po);
        }
        JsonArray parts = new JsonArray();
        byType.forEach((type, questions) -> {
            JsonObject part = new JsonObject();
            part.addProperty("questionType", String.valueOf(type));
            part.addProperty("questionTypePartName", TYPE_NAMES[type]);
            part.add("questionBasePoList", questions);
            parts.add(part);
        });
        JsonObject bean = new JsonObject();
        bean.addProperty("bankId", str(bank, "id"));
        bean.addProperty("bankName", str(bank, "name"));
        bean.addProperty("lastQuestionId", lastQuestionId);
        bean.add("questionBankPartPoList", parts);
        return bean;
    }

    /** The question banks as KnowledgePracticeBean: without their question ids. */
    private List<JsonObject> banks() {
        List<JsonObject> banks = new ArrayList<>();
        for (JsonObject bank : rows("questionBanks")) {
            JsonObject bean = bank.deepCopy();
            bean.remove("questionIds");
            banks.add(bean);
        }
        return banks;
    }

    /** practice() of every bank with questions that pass the filter. */
    private Object practiceAll(String userId, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject bank : rows("questionBanks")) {
            JsonObject bean = practice(userId, bank, filter);
            if (bean.getAsJsonArray("questionBankPartPoList").size() > 0) list.add(bean);
        }
        return list;
    }

    // ---- questions and grading

    /** QuestionBasePo: options as A, B, ...; answerUrl always a list, which the app adds uploaded pictures to. */
    private static JsonObject questionPo(JsonObject question, boolean withKey) {
        JsonObject po = new JsonObject();
        po.add("questionId", question.get("id"));
        po.add("questionName", question.get("name"));
        po.add("type", question.get("type"));
        JsonArray options = new JsonArray();
        if (question.has("options")) {
            for (JsonElement content : question.getAsJsonArray("options")) {
                String letter = String.valueOf((char) ('A' + options.size()));
                JsonObject option = new JsonObject();
                option.addProperty("optionId", str(question, "id") + "-" + letter);
                option.addProperty("option", letter);
                option.add("content", content);
                option.addProperty("optionIndex", options.size() + 1);
                options.add(option);
            }
        }
        po.add("optionPoList", options);
        po.add("answerUrl", new JsonArray());
        if (withKey) {
            po.add("answer", question.get("answer"));
            po.add("parsing", question.get("parsing"));
        }
        return po;
    }

    private static void copyAnswer(JsonObject from, JsonObject po) {
        for (String key : Arrays.asList("customAnswer", "completed", "tag")) {
            if (from.has(key)) po.add(key, from.get(key));
        }
        if (from.has("answerUrl") && from.get("answerUrl").isJsonArray()) po.add("answerUrl", from.get("answerUrl").deepCopy());
    }

    /** Multiple choice: the same set of letters ("A,C"); the others: the same text, trimmed, case ignored. */
    private static boolean right(JsonObject question, String given) {
        if (given == null || given.trim().isEmpty()) return false;
        String key = str(question, "answer");
        if (question.get("type").getAsInt() == 1) return letters(given).equals(letters(key));
        return given.trim().equalsIgnoreCase(key.trim());
    }

    private static TreeSet<String> letters(String answer) {
        TreeSet<String> letters = new TreeSet<>();
        for (String letter : answer.toUpperCase().split(",")) {
            if (!letter.trim().isEmpty()) letters.add(letter.trim());
        }
        return letters;
    }

    private static String customAnswer(JsonElement answer) {
        return answer == null ? null : str(answer.getAsJsonObject(), "customAnswer");
    }

    // ---- look-ups

    private JsonObject exam(String id) {
        return required("exams", id, "考试不存在");
    }

    private JsonObject paper(String id) {
        return required("examPapers", id, "试卷不存在");
    }

    private JsonObject bank(String id) {
        return required("questionBanks", id, "题库不存在");
    }

    /** The row of the table with this id, or an error with the message. */
    private JsonObject required(String table, String id, String missing) {
        JsonObject row = data.find(table, "id", String.valueOf(id));
        if (row == null) throw new StubServer.ApiError(500, missing);
        return row;
    }

    private JsonObject question(String id) {
        return data.find("questions", "id", id);
    }

    private List<String> paperQuestionIds(JsonObject paper) {
        List<String> ids = new ArrayList<>();
        for (JsonElement part : paper.getAsJsonArray("parts")) ids.addAll(ids(part.getAsJsonObject().getAsJsonArray("questionIds")));
        return ids;
    }

    private static BigDecimal totalScore(JsonObject paper) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement p : paper.getAsJsonArray("parts")) {
            JsonObject part = p.getAsJsonObject();
            total = total.add(part.get("score").getAsBigDecimal().multiply(BigDecimal.valueOf(part.getAsJsonArray("questionIds").size())));
        }
        return total;
    }

    private JsonObject registration(String userId, String examId) {
        for (JsonObject row : rows("examRegistrations")) {
            if (userId.equals(str(row, "userId")) && examId.equals(str(row, "examId"))) return row;
        }
        return null;
    }

    /** The user's attempts, at one exam or (examId null) at all. */
    private List<JsonObject> logs(String userId, String examId) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : rows("examLogs")) {
            if (userId.equals(str(log, "createBy")) && (examId == null || examId.equals(str(log, "examId")))) logs.add(log);
        }
        return logs;
    }

    private JsonObject openLog(String userId, String examId) {
        if (examId == null) return null;
        return logs(userId, examId).stream().filter(log -> str(log, "status").equals("0")).findFirst().orElse(null);
    }

    private JsonObject userLog(String userId, String logId) {
        return logs(userId, null).stream().filter(log -> str(log, "id").equals(logId)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError(500, "考试记录不存在"));
    }

    private int remaining(String userId, JsonObject exam) {
        return Math.max(0, exam.get("examTimes").getAsInt() - logs(userId, str(exam, "id")).size());
    }

    private List<JsonObject> exerciseLogs(String userId) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : rows("exerciseLogs")) {
            if (userId.equals(str(log, "userId"))) logs.add(log);
        }
        return logs;
    }

    private JsonObject exerciseLog(String userId, String bankId, String questionId) {
        for (JsonObject log : exerciseLogs(userId)) {
            if (bankId.equals(str(log, "questionBankId")) && questionId.equals(str(log, "questionId"))) return log;
        }
        return null;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.table(table)) rows.add(row.getAsJsonObject());
        return rows;
    }

    // ---- small helpers

    /** Pagination: pageNum (from 1) and pageSize (15 if not given) of the request. */
    static JsonObject page(StubServer.Call call, List<JsonObject> rows) {
        int pageNum = call.str("pageNum") == null ? 1 : Math.max(1, call.body.get("pageNum").getAsInt());
        int pageSize = call.str("pageSize") == null ? 15 : Math.max(1, call.body.get("pageSize").getAsInt());
        JsonArray list = new JsonArray();
        for (long i = (long) (pageNum - 1) * pageSize; i < rows.size() && i < (long) pageNum * pageSize; i++) {
            list.add(rows.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", rows.size());
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPage", (int) ((rows.size() + (long) pageSize - 1) / pageSize));
        page.addProperty("currPage", pageNum);
        page.add("list", list);
        return page;
    }

    private static List<String> ids(JsonArray array) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : array) ids.add(id.getAsString());
        return ids;
    }

    static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean flag(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A score as text without needless decimals: 85, 7.5. */
    static String score(BigDecimal score) {
        return score.stripTrailingZeros().toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean passed(String time) {
        return time != null && now().compareTo(time) > 0;
    }

    private static long elapsed(JsonObject log) {
        return java.time.Duration.between(LocalDateTime.parse(str(log, "createTime"), TIME), LocalDateTime.now()).getSeconds();
    }

    private long timeLimit(JsonObject log) {
        return exam(str(log, "examId")).get("timeLen").getAsLong() * 60;
    }

    private boolean timeUp(JsonObject log) {
        return elapsed(log) >= timeLimit(log);
    }
}
