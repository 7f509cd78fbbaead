/*
 * Wraps the server calls used by the forum, knowledge, message and cart screens, each a single
 * ApiClient.call. Each call passes a path, the type the reply is read as, the callback, and then
 * request parameters as alternating name and value arguments. Only requestCourses adds a
 * DataHandler, which runs on the decoded data before the callback gets it. Nothing is kept between
 * calls.
 */
package cn.com.brirerel.mooc.api;

import android.content.Context;

import java.util.List;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerCommentPark;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerPage;
import cn.com.brirerel.mooc.bbs.bean.BbsShareCommentPark;
import cn.com.brirerel.mooc.bbs.bean.BbsSharePage;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.MessageBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.knowledge.CourseParkBean;
import cn.com.brirerel.mooc.knowledge.KnowledgeBean;
import cn.com.brirerel.mooc.util.ApiClient;

/** The server calls of the forum (questions, shares), knowledge map, messages and the cart. */
public class BbsApi {

    /** The courses in the user's cart; they are stored for the cart screen before onSuccess. */
    public static void requestCourses(final Context context, int start, int count, RequestCallback callback) {
        // ApiClient.listOf(CourseBean.class) asks for the reply to be read as a list of courses.
        ApiClient.call(context, "app/cart/findList.do", ApiClient.listOf(CourseBean.class), new ApiClient.DataHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(Object data) {
                // A null reply is saved as an empty cart; the cast is unchecked because the
                // handler receives a plain Object.
                CourseDao.saveCartCourses(context, data == null ? new java.util.ArrayList<CourseBean>() : (List<CourseBean>) data);
                // The data is returned unchanged, so the callback gets the same list that was
                // saved.
                return data;
            }
        }, callback, "start", start, "count", count);
    }

    public static void getMyQuestions(Context context, int page, int pageSize, String token, DataCallback callback) {
        // This endpoint pages with page and pageSize, while answers use offset and limit and share
        // comments use start and count.
        ApiClient.call(context, "app/bbs/question/mine.do", BbsAskerPage.class, callback, "page", page, "pageSize", pageSize, "token", token);
    }

    public static void loadComments(Context context, String questionId, int offset, int limit, String deviceId, DataCallback callback) {
        ApiClient.call(context, "app/bbs/question/answers.do", BbsAskerCommentPark.class, callback, "questionId", questionId, "offset", offset, "limit", limit, "deviceId", deviceId);
    }

    public static void answerQuestion(Context context, String questionId, String content, String userName, String userId, DataCallback callback) {
        // The result type is null here, as for the other write calls.
        ApiClient.call(context, "app/bbs/question/answer.do", null, callback, "questionId", questionId, "content", content, "userName", userName, "userId", userId);
    }

    public static void acceptAnswer(Context context, String questionId, String answerId, String userId, DataCallback callback) {
        ApiClient.call(context, "app/bbs/question/accept.do", null, callback, "questionId", questionId, "answerId", answerId, "userId", userId);
    }

    /** The reward points a question may offer. */
    public static void getPointOptions(Context context, DataCallback callback) {
        // The options arrive as an int array.
        ApiClient.call(context, "app/bbs/question/points.do", int[].class, callback);
    }

    public static void getMyShares(Context context, int page, int pageSize, String token, DataCallback callback) {
        ApiClient.call(context, "app/bbs/share/mine.do", BbsSharePage.class, callback, "page", page, "pageSize", pageSize, "token", token);
    }

    public static void getShareComments(Context context, String shareId, int start, int count, DataCallback callback) {
        ApiClient.call(context, "app/bbs/share/comments.do", BbsShareCommentPark.class, callback, "shareId", shareId, "start", start, "count", count);
    }

    public static void commentShare(Context context, String shareId, String content, String userName, String userId, DataCallback callback) {
        ApiClient.call(context, "app/bbs/share/comment.do", null, callback, "shareId", shareId, "content", content, "userName", userName, "userId", userId);
    }

    public static void getKnowledgeList(Context context, String token, String businessId, DataCallback callback) {
        ApiClient.call(context, "app/knowledge/findList.do", ApiClient.listOf(KnowledgeBean.class), callback, "token", token, "businessId", businessId);
    }

    public static void getRecommendCourses(Context context, String examId, String businessId, DataCallback callback) {
        ApiClient.call(context, "app/knowledge/recommend.do", CourseParkBean.class, callback, "examId", examId, "businessId", businessId);
    }

    public static void getNoticeDetail(Context context, String messageId, RequestCallback callback) {
        ApiClient.call(context, "app/message/findOne.do", MessageBean.class, callback, "messageId", messageId);
    }

    public static void setMessageRead(Context context, String token, String messageId, String read, RequestCallback callback) {
        ApiClient.call(context, "app/message/read.do", null, callback, "token", token, "messageId", messageId, "read", read);
    }

    /** Saves the order of a course's materials. */
    public static void saveMaterials(Context context, List<MaterialBean> materials, CourseBean course, RequestCallback callback) {
        // The whole material list and the course object are passed as parameter values.
        ApiClient.call(context, "app/material/sort.do", null, callback, "materials", materials, "course", course);
    }
}
