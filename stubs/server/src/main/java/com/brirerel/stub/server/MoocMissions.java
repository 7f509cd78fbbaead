package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the mooc stand-in (see Mooc): missions (study plans) that a user with taskPermission "1"
 * gives to members of the platform. A plan is saved as a draft (status "0") or published ("1"); the
 * members see the published ones, the creator sees all of his and the members' progress: the classes
 * a member studied of the plan's class total, each of its courses counting its class total in the
 * share of its materials that the member's study records (studyRecords, see MoocSync) name.
 */
class MoocMissions {
    private final Mooc mooc;

    MoocMissions(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/studyplan/members.do", this::members);
        mooc.route("app/studyplan/save.do", this::save);
        mooc.route("app/studyplan/mine.do", call -> list(call, false));
        mooc.route("app/studyplan/created.do", call -> list(call, true));
        mooc.route("app/studyplan/info.do", this::info);
        mooc.route("app/studyplan/progress.do", this::progress);
    }

    /** The other users of the user's platform (MemberModel). */
    private Object members(Mooc.Call call) {
        JsonObject me = call.user();
        JsonArray members = new JsonArray();
        for (JsonElement row : mooc.data.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user == me || !user.get("sysId").equals(me.get("sysId"))) continue;
            JsonObject member = new JsonObject();
            member.add("id", user.get("user_id"));
            member.add("name", user.get("user_name"));
            member.add("telephone", user.get("user_phone"));
            members.add(member);
        }
        return members;
    }

    private Object save(Mooc.Call call) {
        JsonObject me = call.user();
        if (!me.has("taskPermission") || !"1".equals(me.get("taskPermission").getAsString())) {
            throw new StubServer.ApiError(2, "没有创建任务的权限");
        }
        JsonObject plan;
        if (call.str("studyPlanId") != null) {
            plan = mooc.data.find("missions", "studyPlanId", call.str("studyPlanId"));
            if (plan == null || !plan.get("creator").equals(me.get("user_id"))) throw new StubServer.ApiError(2, "任务不存在");
            if ("1".equals(plan.get("status").getAsString())) throw new StubServer.ApiError(2, "任务已发布");
        } else {
            plan = new JsonObject();
            plan.addProperty("studyPlanId", "p4-plan-" + UUID.randomUUID());
            plan.add("creator", me.get("user_id"));
            mooc.data.table("missions").add(plan);
        }
        JsonArray members = new JsonArray();
        for (JsonElement m : JsonParser.parseString(call.str("members") == null ? "[]" : call.str("members")).getAsJsonArray()) {
            JsonObject user = mooc.user(m.getAsJsonObject().get("telephone").getAsString(), me.get("sysId").getAsString());
            if (user == null) throw new StubServer.ApiError(2, "人员不存在");
            members.add(user.get("user_phone"));
        }
        if (members.size() == 0) throw new StubServer.ApiError(2, "需要选择人员");
        plan.addProperty("name", call.str("name"));
        plan.addProperty("startTime", call.str("startTime"));
        plan.addProperty("endTime", call.str("endTime"));
        plan.addProperty("remark", call.str("remark") == null ? "" : call.str("remark"));
        plan.addProperty("courses", call.str("courses") == null ? "" : call.str("courses"));
        plan.addProperty("totalCourse", call.str("totalCourse"));
        plan.add("members", members);
        plan.addProperty("status", "1".equals(call.str("status")) ? "1" : "0");
        return "保存成功";
    }

    /** The plans the user created, or the published plans given to the user (MissionForMineBean). */
    private Object list(Mooc.Call call, boolean created) {
        JsonObject me = call.user();
        JsonArray list = new JsonArray();
        for (JsonElement row : mooc.data.table("missions")) {
            JsonObject plan = row.getAsJsonObject();
            boolean mine = created ? plan.get("creator").equals(me.get("user_id"))
                    : "1".equals(plan.get("status").getAsString()) && plan.getAsJsonArray("members").contains(me.get("user_phone"));
            if (!mine) continue;
            JsonObject bean = new JsonObject();
            bean.add("studyPlanId", plan.get("studyPlanId"));
            bean.add("name", plan.get("name"));
            bean.add("availableBegain", plan.get("startTime"));
            bean.add("availableEnd", plan.get("endTime"));
            bean.addProperty("type", plan.get("status").getAsInt());
            list.add(bean);
        }
        return list;
    }

    /** The plan as the form shows it again (StudyPlanInfoBean), for its creator or members. */
    private Object info(Mooc.Call call) {
        JsonObject me = call.user();
        JsonObject plan = visible(call.str("studyPlanId"), me, false);
        JsonObject info = new JsonObject();
        info.add("name", plan.get("name"));
        info.add("introduction", plan.get("remark"));
        info.addProperty("availableBegain", millis(plan.get("startTime").getAsString()));
        info.addProperty("availableEnd", millis(plan.get("endTime").getAsString()));
        JsonArray courses = new JsonArray();
        for (String id : plan.get("courses").getAsString().split(",")) {
            JsonObject course = mooc.data.find("courses", "courseID", id);
            if (course == null) continue;
            JsonObject c = new JsonObject();
            c.add("courseId", course.get("courseID"));
            c.add("courseName", course.get("courseName"));
            c.add("course_totalClassNum", course.get("course_totalClassNum"));
            courses.add(c);
        }
        info.add("courseList", courses);
        JsonArray users = new JsonArray();
        for (JsonElement phone : plan.getAsJsonArray("members")) {
            JsonObject user = mooc.user(phone.getAsString(), me.get("sysId").getAsString());
            JsonObject u = new JsonObject();
            u.add("name", user.get("user_name"));
            u.add("phone", user.get("user_phone"));
            users.add(u);
        }
        info.add("userList", users);
        return info;
    }

    /** A page of the members' progress (MissionProgressResult), for the plan's creator only. */
    private Object progress(Mooc.Call call) {
        JsonObject me = call.user();
        JsonObject plan = visible(call.str("studyPlanId"), me, true);
        float total = Float.parseFloat(plan.get("totalCourse").getAsString());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement phone : plan.getAsJsonArray("members")) {
            JsonObject user = mooc.user(phone.getAsString(), me.get("sysId").getAsString());
            float studied = Math.min(total, studied(plan, user.get("user_id").getAsString()));
            JsonObject row = new JsonObject();
            row.add("name", user.get("user_name"));
            row.add("phone", user.get("user_phone"));
            row.addProperty("toalCourse", total);
            row.addProperty("studyCourse", studied);
            row.addProperty("completedProgress", total == 0 ? 0 : Math.round(studied * 100 / total));
            row.addProperty("ifFinished", total > 0 && studied >= total ? 1 : 0);
            rows.add(row);
        }
        int size = call.str("pageSize") == null ? 10 : Integer.parseInt(call.str("pageSize"));
        int from = Math.max(0, call.str("page") == null ? 0 : Integer.parseInt(call.str("page")) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("list", page);
        return result;
    }

    /** The classes of the plan's courses that the user studied. */
    private float studied(JsonObject plan, String userId) {
        float studied = 0;
        for (String id : plan.get("courses").getAsString().split(",")) {
            JsonObject course = mooc.data.find("courses", "courseID", id);
            JsonObject detail = mooc.data.find("courseDetails", "courseID", id);
            if (course == null || detail == null || detail.getAsJsonArray("mblists").size() == 0) continue;
            int done = 0;
            for (JsonElement material : detail.getAsJsonArray("mblists")) {
                for (JsonElement row : mooc.data.table("studyRecords")) {
                    JsonObject record = row.getAsJsonObject();
                    if (record.get("userId").getAsString().equals(userId)
                            && record.get("resourceId").equals(material.getAsJsonObject().get("materialID"))) {
                        done++;
                        break;
                    }
                }
            }
            studied += Float.parseFloat(course.get("course_totalClassNum").getAsString()) * done / detail.getAsJsonArray("mblists").size();
        }
        return studied;
    }

    private JsonObject visible(String id, JsonObject me, boolean creatorOnly) {
        JsonObject plan = id == null ? null : mooc.data.find("missions", "studyPlanId", id);
        if (plan == null || !plan.get("creator").equals(me.get("user_id"))
                && (creatorOnly || !plan.getAsJsonArray("members").contains(me.get("user_phone")))) {
            throw new StubServer.ApiError(2, "任务不存在");
        }
        return plan;
    }

    private static long millis(String day) {
        return java.time.LocalDate.parse(day).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
