/*
 * Wraps the course server's endpoints as static methods. Each one builds a relative path, a result
 * type and trailing arguments given as alternating parameter names and values, then hands them to
 * ApiClient.call, or to ApiClient.upload for files with progress, together with the caller's
 * RequestCallback or DataCallback. The result type is a bean class, ApiClient.listOf(...) for
 * lists, or null where no type is given. A few calls also pass an ApiClient.DataHandler whose
 * handle writes the parsed data to local storage (CourseDao, TagDao, ExamDbManager) and then
 * returns that same object. Many methods are aliases that forward their arguments unchanged to
 * another method. The class keeps no state of its own; the only shared state it reads is
 * SyncManager's pending records and answers, which it copies under a lock.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bbs.bean.BbsPicBean;
import cn.com.brirerel.mooc.bean.CertificateBean;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseBeanPack;
import cn.com.brirerel.mooc.bean.CourseDetailBean;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.HelpCategoryBean;
import cn.com.brirerel.mooc.bean.HelpDetailBean;
import cn.com.brirerel.mooc.bean.HelpTypeBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.MyOrderBeanPack;
import cn.com.brirerel.mooc.bean.QuestionBeanPack;
import cn.com.brirerel.mooc.bean.ShortExamineBean;
import cn.com.brirerel.mooc.bean.StudyLogBean;
import cn.com.brirerel.mooc.bean.StudyPlan;
import cn.com.brirerel.mooc.bean.StudyPlanDetail;
import cn.com.brirerel.mooc.bean.Teacher;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.ExamQuestion;
import cn.com.brirerel.mooc.exam.model.ExamRecordItem;
import cn.com.brirerel.mooc.exam.util.AnswerUtil;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.sqlite.beans.TagBean;
import cn.com.brirerel.mooc.start.BootInfo;
import cn.com.brirerel.mooc.synchronize.ExamSyncItem;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.synchronize.SyncRecord;
import cn.com.brirerel.mooc.tags.TagDao;
import cn.com.brirerel.mooc.teacher.TeacherInfo;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.FileCallback;

/**
 * The course server: courses, study plans, exams, the teacher's curriculum and materials, help
 * and feedback, uploads. Each call posts to the platform's base URL (see ApiClient); the lists
 * the screens read from the local database (platforms, tags) are stored here first.
 */
public class CourseApi {

    /** Logs in with phone and password on the current platform; onSuccess gets "0". */
    public static void login(Context context, String phone, String password, String loginType, RequestCallback callback) {
        // Delegates to UserApi.login, adding the base system id that ActivityHelper reports for
        // this context and the two fixed values "0" and "1", which are passed through unchanged.
        UserApi.login(context, phone, password, loginType, ActivityHelper.getBaseSysId(context), "0", "1", callback);
    }

    /** The cloud platforms; they are stored for the platform list before onSuccess. */
    public static void loadPlatforms(final Context context, RequestCallback callback) {
        // ApiClient.listOf(CloudPlatformBean.class) asks for the body as a list of platforms,
        // which is what lets handle cast the data to List<CloudPlatformBean> below.
        ApiClient.call(context, "app/platform/findList.do", ApiClient.listOf(CloudPlatformBean.class),
                new ApiClient.DataHandler() {
                    // Runs on the parsed body; whatever it returns is the value passed on.
                    @Override
                    @SuppressWarnings("unchecked")
                    public Object handle(Object data) {
                        // A null body skips the save, so the stored platform list is left as it
                        // was when the server sends nothing.
                        if (data != null) {
                            CourseDao.saveCloudPlatforms(context, (List<CloudPlatformBean>) data);
                        }
                        // Returning the same object means the list written to CourseDao and the
                        // value passed on are one and the same.
                        return data;
                    }
                }, callback);
    }

    /** The course categories (tags); they are stored for the category screens before onSuccess. */
    public static void requestTags(Context context, RequestCallback callback) {
        // A null context falls back to the application context, so tags can be requested without
        // an Activity. ctx is final because the anonymous handler captures it for TagDao.saveAll.
        final Context ctx = context != null ? context : HJApplication.getAppContext();
        ApiClient.call(ctx, "app/tag/findList.do", ApiClient.listOf(TagBean.class), new ApiClient.DataHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(Object data) {
                // As with platforms, a null body leaves the stored tags untouched and is passed on
                // as null.
                if (data != null) {
                    TagDao.saveAll(ctx, (List<TagBean>) data);
                }
                return data;
            }
        }, callback);
    }

    /**
     * Alias of requestTags with the same arguments, null-context fallback and storing step.
     */
    public static void fetchTags(Context context, RequestCallback callback) {
        requestTags(context, callback);
    }

    /** Reads the teacher record cached as JSON; onSuccess gets the Teacher. */
    public static void parseTeacher(String json, RequestCallback callback) {
        // Parses locally and makes no network request; the callback is invoked directly on the
        // caller's thread before this method returns.
        try {
            // Gson returns null rather than throwing for a null or empty input string, which the
            // check below turns into an error.
            Teacher teacher = new Gson().fromJson(json, Teacher.class);
            if (teacher == null) {
                // The error is reported through ApiClient.deliverException, so callers see the
                // same failure path as for server calls.
                ApiClient.deliverException(callback, new IllegalArgumentException("no teacher"));
            } else {
                callback.onSuccess(teacher);
            }
        } catch (RuntimeException e) {
            // Malformed JSON raises Gson's JsonSyntaxException, a RuntimeException, so it reaches
            // the callback as an error instead of escaping to the caller.
            ApiClient.deliverException(callback, e);
        }
    }

    /**
     * The String overload of getTeacherInfo, which only parses and makes no request; the Context
     * overloads below do call the server.
     */
    public static void getTeacherInfo(String json, RequestCallback callback) {
        parseTeacher(json, callback);
    }

    /** Sends this app's version; the answer (may be null) tells whether it is the latest. */
    public static void compare(Activity activity, RequestCallback callback) {
        // The package name and ActivityHelper.getVersionCode identify the installed build; no
        // result type is given for the reply.
        ApiClient.call(activity, "app/version/compare.do", null, callback,
                "applicationId", activity.getPackageName(), "versionCode", ActivityHelper.getVersionCode(activity));
    }

    /** Stops the material uploads still running. */
    public static void cancelUpload(Activity activity) {
        // Cancels only requests tagged with exactly this string: the current base URL joined with
        // app/material/upload.do. That is the path uploadMaterial and uploadMaterialFile post to.
        // Image, video, picture and file uploads use other paths and are not named here.
        OkHttpUtils.getInstance().cancelTag(ActivityHelper.getBaseUrl(activity) + "app/material/upload.do");
    }

    /** Downloads a file (e.g. the default course picture) from its full URL. */
    public static void downloadFile(Context context, String url, FileCallback callback) {
        // Tags the request with its own URL, so OkHttpUtils.getInstance().cancelTag(url) can stop
        // it. The context argument is not used, and the url must be complete because no base URL
        // is added.
        OkHttpUtils.get(url).tag(url).execute(callback);
    }

    /** Whether the stored session of this user is still valid. */
    public static void checkAccount(Context context, String userCode, RequestCallback callback) {
        // The result is parsed as a Boolean.
        ApiClient.call(context, "app/user/checkAccount.do", Boolean.class, callback, "userCode", userCode);
    }

    public static void requestSmsCode(Context context, String phone, String smsType, RequestCallback callback) {
        // onSuccess gets the reply as a String; phone and smsType are sent as given.
        ApiClient.call(context, "app/sms/send.do", String.class, callback, "phone", phone, "smsType", smsType);
    }

    public static void verifySmsCode(Context context, String phone, String checkCode, String smsType, RequestCallback callback) {
        // No result type is given; the phone, checkCode and smsType are sent as given.
        ApiClient.call(context, "app/sms/verify.do", null, callback, "phone", phone, "checkCode", checkCode, "smsType", smsType);
    }

    public static void getCourse(String courseId, RequestCallback callback) {
        // Uses the application context rather than a caller's, so the call needs no Activity.
        ApiClient.call(HJApplication.getAppContext(), "app/course/findOne.do", CourseBean.class, callback, "courseId", courseId);
    }

    public static void loadCourse(String courseId, RequestCallback callback) {
        // Alias of getCourse, with the same path and application context.
        getCourse(courseId, callback);
    }

    public static void getCourseListById(String courseId, RequestCallback callback) {
        // Despite the name, this returns the single CourseBean from getCourse, not a list.
        getCourse(courseId, callback);
    }

    public static void getCourseDetail(Context context, CourseBean course, RequestCallback callback) {
        // Sends the whole CourseBean as one parameter named "course", not just its id.
        ApiClient.call(context, "app/course/detail.do", CourseDetailBean.class, callback, "course", course);
    }

    public static void getCoursesByTag(Context context, String tagId, RequestCallback callback) {
        // Parsed as a list of CourseBean, unlike the paged calls below, which return a
        // CourseBeanPack.
        ApiClient.call(context, "app/course/findByTag.do", ApiClient.listOf(CourseBean.class), callback, "tagId", tagId);
    }

    public static void searchCourses(Context context, String keyword, RequestCallback callback) {
        // The keyword is sent as given; an empty or null keyword is left to the server.
        ApiClient.call(context, "app/course/search.do", ApiClient.listOf(CourseBean.class), callback, "keyword", keyword);
    }

    /**
     * All fourteen filters go to the server as given, zeros and nulls included; start and end are
     * passed as is, and the reply is a CourseBeanPack.
     */
    public static void requestCourseList(Context context, String userId, int start, int end, int sortField, int sortMode, int status, String keyword, String keyword2, int type, int minCredit, int maxCredit, String tagId, RequestCallback callback) {
        ApiClient.call(context, "app/course/findList.do", CourseBeanPack.class, callback, "userId", userId, "start", start, "end", end, "sortField", sortField, "sortMode", sortMode, "status", status, "keyword", keyword, "keyword2", keyword2, "type", type, "minCredit", minCredit, "maxCredit", maxCredit, "tagId", tagId);
    }

    public static void fetchJoinedCourses(Context context, String token, int page, int pageSize, RequestCallback callback) {
        // Pages by token, page and pageSize rather than by userId and start.
        ApiClient.call(context, "app/course/joined.do", CourseBeanPack.class, callback, "token", token, "page", page, "pageSize", pageSize);
    }

    public static void fetchJoinNotCourses(Context context, String token, int page, int pageSize, RequestCallback callback) {
        // Same paging as fetchJoinedCourses, on the not-joined path.
        ApiClient.call(context, "app/course/notJoined.do", CourseBeanPack.class, callback, "token", token, "page", page, "pageSize", pageSize);
    }

    public static void getSecretCourses(Context context, int start, int limit, RequestCallback callback) {
        // Pages by start and limit, with no user or token parameter.
        ApiClient.call(context, "app/course/secret.do", CourseBeanPack.class, callback, "start", start, "limit", limit);
    }

    public static void getTrackList(Context context, String userId, int start, int pageSize, RequestCallback callback) {
        // Pages by userId, start and pageSize into a CourseBeanPack.
        ApiClient.call(context, "app/course/track.do", CourseBeanPack.class, callback, "userId", userId, "start", start, "pageSize", pageSize);
    }

    public static void getBoughtCourses(Context context, RequestCallback callback) {
        // Sends no parameters; only the context decides whose courses come back.
        ApiClient.call(context, "app/course/bought.do", CourseBeanPack.class, callback);
    }

    public static void getCollectionList(Context context, String userId, int start, int pageSize, RequestCallback callback) {
        // Collections come back as a CourseBeanPack, the same wrapper the course lists use.
        ApiClient.call(context, "app/collection/findList.do", CourseBeanPack.class, callback, "userId", userId, "start", start, "pageSize", pageSize);
    }

    public static void cancelCollection(Context context, String userId, String collectionIds, int type, String reason, RequestCallback callback) {
        // collectionIds is a single string, so several ids are removed in one call; type and
        // reason are passed as given.
        ApiClient.call(context, "app/collection/cancel.do", null, callback, "userId", userId, "collectionIds", collectionIds, "type", type, "reason", reason);
    }

    public static void commentCourse(Context context, String userId, String courseId, String content, String rating, RequestCallback callback) {
        // rating is sent as a String, not a number.
        ApiClient.call(context, "app/course/comment.do", null, callback, "userId", userId, "courseId", courseId, "content", content, "rating", rating);
    }

    public static void getMyOrders(Context context, int start, int count, RequestCallback callback) {
        // Pages by start and count into a MyOrderBeanPack.
        ApiClient.call(context, "app/order/findList.do", MyOrderBeanPack.class, callback, "start", start, "count", count);
    }

    public static void getStudyLogs(Context context, String courseId, RequestCallback callback) {
        // Parsed as a list of StudyLogBean for the one course.
        ApiClient.call(context, "app/course/studyLogs.do", ApiClient.listOf(StudyLogBean.class), callback, "courseId", courseId);
    }

    public static void getStudyPlans(Context context, RequestCallback callback) {
        // Sends no parameters and parses a list of StudyPlan.
        ApiClient.call(context, "app/studyplan/findList.do", ApiClient.listOf(StudyPlan.class), callback);
    }

    public static void getStudyPlanList(Context context, RequestCallback callback) {
        // Alias of getStudyPlans.
        getStudyPlans(context, callback);
    }

    public static void getStudyPlanDetail(Context context, String planId, RequestCallback callback) {
        // One plan by its id, parsed as StudyPlanDetail rather than StudyPlan.
        ApiClient.call(context, "app/studyplan/findOne.do", StudyPlanDetail.class, callback, "planId", planId);
    }

    public static void fetchExamList(Context context, RequestCallback callback) {
        // Full exam entries as ExamineBean, with no user parameter.
        ApiClient.call(context, "app/exam/findList.do", ApiClient.listOf(ExamineBean.class), callback);
    }

    public static void getExamineList(Context context, String userId, RequestCallback callback) {
        // The short list for a user, parsed as ShortExamineBean from a different path than
        // fetchExamList.
        ApiClient.call(context, "app/exam/shortList.do", ApiClient.listOf(ShortExamineBean.class), callback, "userId", userId);
    }

    public static void requestExamineList(Context context, String userId, RequestCallback callback) {
        // Alias of getExamineList.
        getExamineList(context, userId, callback);
    }

    public static void loadExamRecords(Context context, String examId, String userId, RequestCallback callback) {
        // A user's attempts at one exam, each parsed as an ExamRecordItem, the same type
        // submitExam returns.
        ApiClient.call(context, "app/exam/records.do", ApiClient.listOf(ExamRecordItem.class), callback, "examId", examId, "userId", userId);
    }

    /** The exam's questions, without their keys. */
    public static void fetchExamPaper(Context context, String examId, RequestCallback callback) {
        // Parsed as a list of ExamQuestion.
        ApiClient.call(context, "app/exam/paper.do", ApiClient.listOf(ExamQuestion.class), callback, "examId", examId);
    }

    /** Hands in an attempt (type "1" official, "0" mock; answers {questionID: letters}); the server grades it. */
    public static void submitExam(Context context, String examId, String type, String answers, long takeTime, RequestCallback callback) {
        // answers goes as one prepared string and takeTime as a long. onSuccess gets the server's
        // ExamRecordItem for this attempt.
        ApiClient.call(context, "app/exam/submit.do", ExamRecordItem.class, callback, "examId", examId, "type", type, "answers", answers, "takeTime", takeTime);
    }

    public static void fetchCertificates(Context context, int start, int limit, RequestCallback callback) {
        // Pages by start and limit into a list of CertificateBean.
        ApiClient.call(context, "app/certificate/findList.do", ApiClient.listOf(CertificateBean.class), callback, "start", start, "limit", limit);
    }

    public static void searchQuestions(Context context, String keyword, int offset, int limit, int includeType, RequestCallback callback) {
        // Pages by offset and limit; includeType is passed through and the reply is a
        // QuestionBeanPack.
        ApiClient.call(context, "app/question/search.do", QuestionBeanPack.class, callback, "keyword", keyword, "offset", offset, "limit", limit, "includeType", includeType);
    }

    /** The server's study records of the course; the caller stores what SyncManager gathered. */
    /**
     * Synchronises the course: sends the study records of the course and the answers that wait in
     * SyncManager; the user's records and answers the server keeps (those of the user's other
     * devices too) are stored before onSuccess.
     */
    public static void syncFromServer(Context context, String courseId, RequestCallback callback) {
        // Only records of this course are copied into the request. Records of other courses stay
        // in SyncManager.syncRecords, and nothing is removed from it here.
        List<SyncRecord> records = new ArrayList<>();
        List<ExamSyncItem> answers;
        // Locks on SyncManager.examItems and reads syncRecords inside the same block, so code that
        // also synchronises on examItems can't change either list during the copy. Copying into
        // new lists lets the request run after the lock is released.
        synchronized (SyncManager.examItems) {
            for (SyncRecord record : SyncManager.syncRecords) {
                // courseId is the receiver of equals, so a null courseId throws
                // NullPointerException here, while stored records whose courseId is null are
                // simply skipped.
                if (courseId.equals(record.courseId)) {
                    records.add(record);
                }
            }
            // All pending answers are copied, not only those of this course.
            answers = new ArrayList<>(SyncManager.examItems);
        }
        ApiClient.call(context, "app/sync/findOne.do", JsonObject.class, new ApiClient.DataHandler() {
            @Override
            public Object handle(Object data) {
                // A null body stores nothing and is passed on as null.
                if (data == null) {
                    return data;
                }
                Gson gson = new Gson();
                // The reply is read as an object with "records" and "answers" arrays. A missing
                // key gives null from get, Gson's fromJson returns null for a null element, and
                // the empty fallback array then makes the loop a no-op.
                SyncRecord[] serverRecords = gson.fromJson(((JsonObject) data).get("records"), SyncRecord[].class);
                for (SyncRecord record : serverRecords != null ? serverRecords : new SyncRecord[0]) {
                    // Each record is saved by its userId, resourceId, resourceType and
                    // resourceUrl; no other SyncRecord field is passed to CourseDao.
                    CourseDao.saveRecord(record.userId, record.resourceId, record.resourceType, record.resourceUrl);
                }
                ExamSyncItem[] serverAnswers = gson.fromJson(((JsonObject) data).get("answers"), ExamSyncItem[].class);
                for (ExamSyncItem answer : serverAnswers != null ? serverAnswers : new ExamSyncItem[0]) {
                    // Each answer's text goes through AnswerUtil.convert before
                    // ExamDbManager.saveAnswer, keyed by userId, examId and paperId.
                    ExamDbManager.getInstance("").saveAnswer(answer.userId, answer.examId, answer.paperId, AnswerUtil.convert(answer.answer));
                }
                // The raw JsonObject, not the parsed arrays, is what is passed on.
                return data;
            }
        }, callback, "courseId", courseId, "records", records, "answers", answers);
    }

    public static void requestBootInfo(Context context, RequestCallback callback) {
        // Sends no parameters and parses one BootInfo.
        ApiClient.call(context, "app/boot/findOne.do", BootInfo.class, callback);
    }

    public static void getHelpTypes(Context context, RequestCallback callback) {
        // Top-level help types, parsed as HelpTypeBean.
        ApiClient.call(context, "app/help/types.do", ApiClient.listOf(HelpTypeBean.class), callback);
    }

    public static void getHelpSubtypes(Context context, String typeId, RequestCallback callback) {
        // Subtypes reuse HelpTypeBean and are selected by typeId.
        ApiClient.call(context, "app/help/subtypes.do", ApiClient.listOf(HelpTypeBean.class), callback, "typeId", typeId);
    }

    public static void getHelpList(Context context, RequestCallback callback) {
        // Help categories as a list of HelpCategoryBean.
        ApiClient.call(context, "app/help/findList.do", ApiClient.listOf(HelpCategoryBean.class), callback);
    }

    public static void getHelpDetails(Context context, String categoryId, RequestCallback callback) {
        // Entries of one category as a list of HelpDetailBean.
        ApiClient.call(context, "app/help/details.do", ApiClient.listOf(HelpDetailBean.class), callback, "categoryId", categoryId);
    }

    public static void getFeedbackList(Context context, String userId, int start, int count, RequestCallback callback) {
        // Pages by start and count; each entry is parsed only as a String.
        ApiClient.call(context, "app/feedback/findList.do", ApiClient.listOf(String.class), callback, "userId", userId, "start", start, "count", count);
    }

    public static void sendFeedback(Context context, String userId, int type, String content, String imagePath, RequestCallback callback) {
        // imagePath is sent as a string parameter, not as a file; the reply is parsed as a list of
        // strings.
        ApiClient.call(context, "app/feedback/save.do", ApiClient.listOf(String.class), callback, "userId", userId, "type", type, "content", content, "imagePath", imagePath);
    }

    public static void uploadFile(Context context, String type, String id, String name, String remark, File file, RequestCallback callback) {
        // The File goes through ApiClient.call as an ordinary parameter, with no progress
        // listener; the reply is a String array.
        ApiClient.call(context, "app/file/upload.do", String[].class, callback, "type", type, "id", id, "name", name, "remark", remark, "file", file);
    }

    /** The teacher record of the logged-in user. */
    public static void getTeacherInfo(Context context, RequestCallback callback) {
        // The one-argument Context overload: no id is sent, so the server answers for the session
        // behind the context.
        ApiClient.call(context, "app/teacher/findOne.do", Teacher.class, callback);
    }

    public static void getTeacherDetail(Context context, RequestCallback callback) {
        // Alias of getTeacherInfo(Context, RequestCallback), not of the teacherId overload.
        getTeacherInfo(context, callback);
    }

    public static void getTeacherInfo(Context context, String teacherId, RequestCallback callback) {
        // Unlike the overload without an id, this names the teacher and parses a TeacherInfo
        // instead of a Teacher.
        ApiClient.call(context, "app/teacher/info.do", TeacherInfo.class, callback, "teacherId", teacherId);
    }

    public static void getTeacherCourses(Context context, RequestCallback callback) {
        // The reply is parsed only as a String.
        ApiClient.call(context, "app/teacher/courses.do", String.class, callback);
    }

    public static void bindTeacher(Context context, String userId, String idNum, String teacherName, String company, String introduction, int gender, RequestCallback callback) {
        // gender is sent as an int; the other fields are sent as given.
        ApiClient.call(context, "app/teacher/bind.do", null, callback, "userId", userId, "idNum", idNum, "teacherName", teacherName, "company", company, "introduction", introduction, "gender", gender);
    }

    /** Edits one part of the teacher's record, chosen by type (base info, titles, projects, certificates...). */
    public static void editTeacherInfo(Context context, int type, int action, String idNum, String teacherName, String workYears, String company, String introduction, int gender, String id, String title, String peName, String duty, String beginTime, String endTime, String jtName, String cfName, RequestCallback callback) {
        // Every field is sent on each call, whichever part type selects. Fields that part does not
        // use still go as given, nulls included, so callers pass only what that type needs.
        ApiClient.call(context, "app/teacher/edit.do", String.class, callback, "type", type, "action", action, "idNum", idNum, "teacherName", teacherName, "workYears", workYears, "company", company, "introduction", introduction, "gender", gender, "id", id, "title", title, "peName", peName, "duty", duty, "beginTime", beginTime, "endTime", endTime, "jtName", jtName, "cfName", cfName);
    }

    public static void updateTeacherInfo(Context context, int type, int action, String idNum, String teacherName, String workYears, String company, String introduction, int gender, String id, String title, String peName, String duty, String beginTime, String endTime, String jtName, String cfName, RequestCallback callback) {
        // Alias of editTeacherInfo with the arguments in the same order.
        editTeacherInfo(context, type, action, idNum, teacherName, workYears, company, introduction, gender, id, title, peName, duty, beginTime,
                endTime, jtName, cfName, callback);
    }

    public static void requestTeacherAcademic(Context context, int type, int action, String idNum, String teacherName, String workYears, String company, String introduction, int gender, String id, String title, String peName, String duty, String beginTime, String endTime, String jtName, String cfName, RequestCallback callback) {
        // Despite the name, this edits rather than requests: it forwards unchanged to
        // editTeacherInfo.
        editTeacherInfo(context, type, action, idNum, teacherName, workYears, company, introduction, gender, id, title, peName, duty, beginTime,
                endTime, jtName, cfName, callback);
    }

    public static void uploadPicture(Context context, String type, String id, String name, String remark, File file, RequestCallback callback) {
        // Like uploadFile but on the teacher picture path; the reply is a String array and there
        // is no progress listener.
        ApiClient.call(context, "app/teacher/uploadPicture.do", String[].class, callback, "type", type, "id", id, "name", name, "remark", remark, "file", file);
    }

    public static void uploadTeacherPicture(Context context, String type, String id, String name, String remark, File file, RequestCallback callback) {
        // Alias of uploadPicture.
        uploadPicture(context, type, id, name, remark, file, callback);
    }

    public static void uploadImage(Context context, String type, String id, String name, String remark, File file, RequestCallback callback) {
        // The seven-argument uploadImage overload forwards to the teacher picture path. The
        // File-only overloads further down post to app/file/uploadImage.do instead.
        uploadPicture(context, type, id, name, remark, file, callback);
    }

    /** The courses the teacher made. */
    public static void getMyCourses(Context context, RequestCallback callback) {
        // Sends no parameters and parses a list of CourseBean.
        ApiClient.call(context, "app/curriculum/findList.do", ApiClient.listOf(CourseBean.class), callback);
    }

    public static void getUploadedCourses(Context context, RequestCallback callback) {
        // Alias of getMyCourses.
        getMyCourses(context, callback);
    }

    /** A new course; onSuccess gets its id. */
    public static void createCourseId(Context context, RequestCallback callback) {
        // Sends no parameters; the returned id is what saveCourseInfo and the upload methods take
        // as courseId.
        ApiClient.call(context, "app/curriculum/create.do", String.class, callback);
    }

    public static void createCourse(Context context, RequestCallback callback) {
        // Alias of createCourseId.
        createCourseId(context, callback);
    }

    public static void saveCourseInfo(Context context, String courseId, String courseName, String score, String summary, String tag, String tagAncestors, String typeName, String startTime, String endTime, RequestCallback callback) {
        // score, startTime and endTime are sent as strings, unparsed; no result type is given.
        ApiClient.call(context, "app/curriculum/save.do", null, callback, "courseId", courseId, "courseName", courseName, "score", score, "summary", summary, "tag", tag, "tagAncestors", tagAncestors, "typeName", typeName, "startTime", startTime, "endTime", endTime);
    }

    public static void updateCourse(Context context, String courseId, String courseName, String score, String summary, String tag, String tagAncestors, String typeName, String startTime, String endTime, RequestCallback callback) {
        // Alias of saveCourseInfo.
        saveCourseInfo(context, courseId, courseName, score, summary, tag, tagAncestors, typeName, startTime, endTime, callback);
    }

    /** Status "0" online, "1" offline, "2" to review, "3" approved, of the ";"-joined course ids. */
    public static void setCourseStatus(Context context, String userId, String courseIds, String status, String reason, RequestCallback callback) {
        // courseIds is one string, so a batch of courses changes status in one call.
        ApiClient.call(context, "app/curriculum/status.do", null, callback, "userId", userId, "courseIds", courseIds, "status", status, "reason", reason);
    }

    public static void updateCourseStatus(Context context, String userId, String courseIds, String status, String reason, RequestCallback callback) {
        // Alias of setCourseStatus.
        setCourseStatus(context, userId, courseIds, status, reason, callback);
    }

    public static void approveCourse(Context context, String userId, String courseIds, String status, String reason, RequestCallback callback) {
        // Forwards the caller's status unchanged; nothing here fixes it to the approved value.
        setCourseStatus(context, userId, courseIds, status, reason, callback);
    }

    public static void deleteCourses(String courseIds, RequestCallback callback) {
        // Uses the application context, like getCourse; courseIds is a single string for a batch.
        ApiClient.call(HJApplication.getAppContext(), "app/curriculum/delete.do", null, callback, "courseIds", courseIds);
    }

    public static void deleteMaterial(String courseId, String materialId, RequestCallback callback) {
        // Uses the application context and needs both courseId and materialId.
        ApiClient.call(HJApplication.getAppContext(), "app/material/delete.do", null, callback, "courseId", courseId, "materialId", materialId);
    }

    public static void saveMaterial(Context context, String courseId, String materialId, String number, String allowDownload, String allowComment, String visible, RequestCallback callback) {
        // number and the allowDownload, allowComment and visible flags are strings passed as
        // given; the reply is a MaterialBean.
        ApiClient.call(context, "app/material/save.do", MaterialBean.class, callback, "courseId", courseId, "materialId", materialId, "number", number, "allowDownload", allowDownload, "allowComment", allowComment, "visible", visible);
    }

    public static void updateMaterial(Context context, String courseId, String materialId, String materialName, String number, String time, String order, RequestCallback callback) {
        // No result type is given; time and order are strings passed as given.
        ApiClient.call(context, "app/material/update.do", null, callback, "courseId", courseId, "materialId", materialId, "materialName", materialName, "number", number, "time", time, "order", order);
    }

    public static void uploadMaterial(Context context, String token, File file, String courseId, RequestCallback callback, ProgressListener listener) {
        // Goes through ApiClient.upload so the listener can follow progress. Its path is the one
        // cancelUpload names.
        ApiClient.upload(context, "app/material/upload.do", MaterialBean.class, callback, listener, "token", token, "file", file, "courseId", courseId);
    }

    public static void uploadNewMaterialFile(Context context, String token, File file, String courseId, RequestCallback callback, ProgressListener listener) {
        // Alias of uploadMaterial.
        uploadMaterial(context, token, file, courseId, callback, listener);
    }

    public static void uploadMaterialFile(Context context, String token, File file, String courseId, String materialId, String fileId, RequestCallback callback, ProgressListener listener) {
        // Same path and result as uploadMaterial, with materialId and fileId added to address an
        // existing material.
        ApiClient.upload(context, "app/material/upload.do", MaterialBean.class, callback, listener, "token", token, "file", file, "courseId", courseId, "materialId", materialId, "fileId", fileId);
    }

    public static void uploadCoursePicture(Context context, File file, String courseId, RequestCallback callback, ProgressListener listener) {
        // The course picture goes to the curriculum path with a progress listener; the reply is a
        // String.
        ApiClient.upload(context, "app/curriculum/uploadPicture.do", String.class, callback, listener, "file", file, "courseId", courseId);
    }

    public static void createQuestion(Context context, String deviceId, String userId, String title, String content, int points, List<BbsPicBean> pics, String courseId, DataCallback callback) {
        // Takes a DataCallback rather than a RequestCallback; the pics list is sent as a single
        // parameter.
        ApiClient.call(context, "app/bbs/question/save.do", null, callback, "deviceId", deviceId, "userId", userId, "title", title, "content", content, "points", points, "pics", pics, "courseId", courseId);
    }

    public static void deleteQuestion(Context context, String questionId, DataCallback callback) {
        // No result type is given; the question is named only by its id.
        ApiClient.call(context, "app/bbs/question/delete.do", null, callback, "questionId", questionId);
    }

    public static void createShare(Context context, String deviceId, String userId, String title, List<BbsPicBean> pics, String content, DataCallback callback) {
        // Same shape as createQuestion, without points or courseId.
        ApiClient.call(context, "app/bbs/share/save.do", null, callback, "deviceId", deviceId, "userId", userId, "title", title, "pics", pics, "content", content);
    }

    public static void deleteShare(Context context, String shareId, DataCallback callback) {
        // No result type is given; the share is named only by its id.
        ApiClient.call(context, "app/bbs/share/delete.do", null, callback, "shareId", shareId);
    }

    public static void deleteCourse(Context context, String courseId, DataCallback callback) {
        // Posts to the record/course path, not to app/curriculum/delete.do used by deleteCourses.
        ApiClient.call(context, "app/record/course/delete.do", null, callback, "courseId", courseId);
    }

    public static void updateCourseInfo(Context context, String userId, String courseName, String deviceId, String lessonId, String remark, String courseTypeId, String courseTypeName, String courseTag, String pictureId, String courseId, DataCallback callback) {
        // Sends all eleven fields as given and parses the reply as a String.
        ApiClient.call(context, "app/record/course/save.do", String.class, callback, "userId", userId, "courseName", courseName, "deviceId", deviceId, "lessonId", lessonId, "remark", remark, "courseTypeId", courseTypeId, "courseTypeName", courseTypeName, "courseTag", courseTag, "pictureId", pictureId, "courseId", courseId);
    }

    public static void uploadImage(Context context, File file, DataCallback callback) {
        // Without a listener this goes through ApiClient.call, so no progress is reported.
        ApiClient.call(context, "app/file/uploadImage.do", String.class, callback, "file", file);
    }

    public static void uploadImage(Context context, File file, DataCallback callback, ProgressListener listener) {
        // Same path as the overload above, but through ApiClient.upload so the listener sees
        // progress.
        ApiClient.upload(context, "app/file/uploadImage.do", String.class, callback, listener, "file", file);
    }

    public static void uploadVideo(Context context, File file, DataCallback callback, ProgressListener listener) {
        // Generic video upload, with no user or lesson parameters.
        ApiClient.upload(context, "app/file/uploadVideo.do", String.class, callback, listener, "file", file);
    }

    public static void uploadVideo(Context context, String userId, String lessonId, String userIdValue, File file, DataCallback callback, ProgressListener listener) {
        // Posts to the record path with userId, lessonId and userIdValue; the first overload uses
        // app/file/uploadVideo.do.
        ApiClient.upload(context, "app/record/uploadVideo.do", String.class, callback, listener, "userId", userId, "lessonId", lessonId, "userIdValue", userIdValue, "file", file);
    }
}
