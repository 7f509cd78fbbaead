/*
 * Each method sends one server request through ApiClient.call. It passes the endpoint path, the
 * class the response is decoded into (null for the save call), the callback, and the parameters as
 * alternating name and value arguments. Results and errors reach the given callback through
 * ApiClient.call, and no state is kept here.
 */
package cn.com.brirerel.mooc.util;

import android.content.Context;

import java.util.List;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerDetailBean;
import cn.com.brirerel.mooc.bbs.bean.BbsShareDetailBean;
import cn.com.brirerel.mooc.bean.CourseBeanPack;
import cn.com.brirerel.mooc.course_recording.CourseTypeBean;
import cn.com.brirerel.mooc.course_recording.MyCourseBean;
import cn.com.brirerel.mooc.mission.MissionProgressResult;
import cn.com.brirerel.mooc.mission.StudyPlanInfoBean;
import cn.com.brirerel.mooc.missionutils.MemberModel;

/** The server calls of the study-plan (mission) screens, the course recording and forum details. */
public class MissionApi {

    /** The course list to pick a plan's courses from. */
    public static void getCourseList(Context context, String token, int start, int count, int sortMode, int sortField, int status, String keyword, String keyword2, int type, int minCredit, int maxCredit, String tagId, RequestCallback callback) {
        // Every argument is sent under its own name, and the response is decoded as a
        // CourseBeanPack. Any edit must keep each name directly before its value.
        ApiClient.call(context, "app/course/findList.do", CourseBeanPack.class, callback, "token", token, "start", start, "count", count, "sortMode", sortMode, "sortField", sortField, "status", status, "keyword", keyword, "keyword2", keyword2, "type", type, "minCredit", minCredit, "maxCredit", maxCredit, "tagId", tagId);
    }

    public static void getMissionProgress(Context context, String studyPlanId, int page, int pageSize, RequestCallback callback) {
        // page and pageSize are passed through unchanged, and the response is decoded as a
        // MissionProgressResult.
        ApiClient.call(context, "app/studyplan/progress.do", MissionProgressResult.class, callback, "studyPlanId", studyPlanId, "page", page, "pageSize", pageSize);
    }

    public static void getStudyPlanInfo(Context context, String studyPlanId, DataCallback callback) {
        ApiClient.call(context, "app/studyplan/info.do", StudyPlanInfoBean.class, callback, "studyPlanId", studyPlanId);
    }

    /** Saves a plan: status "0" a draft, "1" published. */
    public static void submitStudyPlan(Context context, String name, String startTime, String endTime, String remark, String courses, String totalCourse, List<MemberModel> members, String status, String studyPlanId, RequestCallback callback) {
        // members is passed as a List object rather than a string, so its encoding is left to
        // ApiClient. No response type is given.
        ApiClient.call(context, "app/studyplan/save.do", null, callback, "name", name, "startTime", startTime, "endTime", endTime, "remark", remark, "courses", courses, "totalCourse", totalCourse, "members", members, "status", status, "studyPlanId", studyPlanId);
    }

    public static void getCourseTypes(Context context, String userId, DataCallback callback) {
        // The response type is built by ApiClient.listOf from CourseTypeBean, as in getMyCourses.
        ApiClient.call(context, "app/record/courseTypes.do", ApiClient.listOf(CourseTypeBean.class), callback, "userId", userId);
    }

    public static void getDefaultCoursePicture(Context context, DataCallback callback) {
        // Sends no parameters, and the response is read as a String.
        ApiClient.call(context, "app/record/defaultPicture.do", String.class, callback);
    }

    public static void getMaxFileSize(Context context, DataCallback callback) {
        // The size comes back as a String, not a number.
        ApiClient.call(context, "app/record/maxFileSize.do", String.class, callback);
    }

    public static void getMyCourses(Context context, String token, String userId, DataCallback callback) {
        ApiClient.call(context, "app/record/course/findList.do", ApiClient.listOf(MyCourseBean.class), callback, "token", token, "userId", userId);
    }

    public static void loadRecordHint(Context context, DataCallback callback) {
        ApiClient.call(context, "app/record/hint.do", String.class, callback);
    }

    public static void getShareDetail(Context context, String shareId, String userId, String deviceId, DataCallback callback) {
        // deviceId is sent along with userId.
        ApiClient.call(context, "app/bbs/share/findOne.do", BbsShareDetailBean.class, callback, "shareId", shareId, "userId", userId, "deviceId", deviceId);
    }

    public static void loadQuestionDetail(Context context, String userId, String questionId, DataCallback callback) {
        // The arguments run userId first, then questionId, unlike getShareDetail, where the item
        // ID comes first.
        ApiClient.call(context, "app/bbs/question/findOne.do", BbsAskerDetailBean.class, callback, "userId", userId, "questionId", questionId);
    }
}
