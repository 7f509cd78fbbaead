/*
 * Declares the backend's HTTP contract as a Retrofit interface, from which Retrofit builds a proxy
 * whose methods each turn into one request. Nearly every method POSTs its single argument as the
 * request body, encoded by the converter registered on the Retrofit instance. The reply is decoded
 * into ApiResult, which wraps a Pagination for paged lists or a List for unpaged ones. All methods
 * but syncLogin are suspend functions, so they run inside a coroutine and throw on network,
 * non-2xx or conversion failures. Every path starts with a slash, so Retrofit resolves it against
 * the base URL's host and drops any path the base URL carries; getArticleList with page 2 requests
 * /be/article/list/2/json.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.api

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.bean.answer.AnswerCommentBean
import com.brirerel.jetpack.base.bean.answer.QAddAnswer
import com.brirerel.jetpack.base.bean.answer.QAddAnswerComment
import com.brirerel.jetpack.base.bean.answer.QAnswerComment
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.CourseEvaluateBean
import com.brirerel.jetpack.base.bean.course.CoursePracticeBean
import com.brirerel.jetpack.base.bean.course.QAddComment
import com.brirerel.jetpack.base.bean.course.QAddCourseCollection
import com.brirerel.jetpack.base.bean.course.QAddUserCourse
import com.brirerel.jetpack.base.bean.course.QCancelCourseCollection
import com.brirerel.jetpack.base.bean.course.QCourseCollectionList
import com.brirerel.jetpack.base.bean.course.QCourseEvaluateList
import com.brirerel.jetpack.base.bean.course.QCourseHistoryList
import com.brirerel.jetpack.base.bean.course.QCourseList
import com.brirerel.jetpack.base.bean.course.QCoursePracticeList
import com.brirerel.jetpack.base.bean.course.QCourseStudyLog
import com.brirerel.jetpack.base.bean.course.QCourseUpload
import com.brirerel.jetpack.base.bean.course.QMyCourseList
import com.brirerel.jetpack.base.bean.course.RegisterOrder
import com.brirerel.jetpack.base.bean.course.TencentCloudSignatureBean
import com.brirerel.jetpack.base.bean.exam.CollectionsListBean
import com.brirerel.jetpack.base.bean.exam.ExamMockBean
import com.brirerel.jetpack.base.bean.exam.ExamPaperDetailBean
import com.brirerel.jetpack.base.bean.exam.ExamPaperUnfinishedBean
import com.brirerel.jetpack.base.bean.exam.ExamRecordBean
import com.brirerel.jetpack.base.bean.exam.ExamRegisterBean
import com.brirerel.jetpack.base.bean.exam.ExamTodoBean
import com.brirerel.jetpack.base.bean.exam.KnowledgeMistakeBean
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeBean
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeDetailBean
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeRecordBean
import com.brirerel.jetpack.base.bean.exam.MistakeListBean
import com.brirerel.jetpack.base.bean.exam.QClearMistakes0
import com.brirerel.jetpack.base.bean.exam.QClearMistakes1
import com.brirerel.jetpack.base.bean.exam.QClearMistakes2
import com.brirerel.jetpack.base.bean.exam.QCollectionsAll
import com.brirerel.jetpack.base.bean.exam.QCollectionsList
import com.brirerel.jetpack.base.bean.exam.QContinueExam
import com.brirerel.jetpack.base.bean.exam.QExam
import com.brirerel.jetpack.base.bean.exam.QExamLog
import com.brirerel.jetpack.base.bean.exam.QExamMockList
import com.brirerel.jetpack.base.bean.exam.QExamPaperDetail
import com.brirerel.jetpack.base.bean.exam.QExamPaperSubmit
import com.brirerel.jetpack.base.bean.exam.QExamRecordList
import com.brirerel.jetpack.base.bean.exam.QExamRegister
import com.brirerel.jetpack.base.bean.exam.QExamRegisterList
import com.brirerel.jetpack.base.bean.exam.QExamTodoList
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeDetail
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeList
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeRecordList
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeSubmit
import com.brirerel.jetpack.base.bean.exam.QMistakesAll
import com.brirerel.jetpack.base.bean.exam.QMistakesList
import com.brirerel.jetpack.base.bean.exam.QMistakesTree
import com.brirerel.jetpack.base.bean.exam.QReDoExercise
import com.brirerel.jetpack.base.bean.exam.QSelectCollectionsLog
import com.brirerel.jetpack.base.bean.exam.QSelectExamInfo
import com.brirerel.jetpack.base.bean.exam.QSelectMistake
import com.brirerel.jetpack.base.bean.exam.QUnfinishedExam
import com.brirerel.jetpack.base.bean.home.BannerBean
import com.brirerel.jetpack.base.bean.home.QBannerList
import com.brirerel.jetpack.base.bean.home.QNoticeList
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.live.QLiveList
import com.brirerel.jetpack.base.bean.login.LoginBean
import com.brirerel.jetpack.base.bean.login.QCode
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.bean.login.QMultiChannelRegister
import com.brirerel.jetpack.base.bean.login.QResetPassword
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.bean.notice.QSystemNotice
import com.brirerel.jetpack.base.bean.share.QAddShareComment
import com.brirerel.jetpack.base.bean.share.QShareComment
import com.brirerel.jetpack.base.bean.share.QShareUpload
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.bean.share.ShareCommentBean
import com.brirerel.jetpack.base.bean.signup.QSignUpList
import com.brirerel.jetpack.base.bean.signup.SignUpBean
import com.brirerel.jetpack.base.bean.study.QRankingList
import com.brirerel.jetpack.base.bean.study.RankingBean
import com.brirerel.jetpack.base.bean.study.StudyPlanBean
import com.brirerel.jetpack.base.bean.study.StudyRecordBean
import com.brirerel.jetpack.base.bean.study.UserClassHourBean
import com.brirerel.jetpack.base.bean.system.QPlatformList
import com.brirerel.jetpack.base.bean.task.QAddTask
import com.brirerel.jetpack.base.bean.task.QTaskProgressList
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.bean.task.TaskDetailBean
import com.brirerel.jetpack.base.bean.teacher.QStudentList
import com.brirerel.jetpack.base.bean.teacher.QTeacherList
import com.brirerel.jetpack.base.bean.teacher.QTeachingRecordList
import com.brirerel.jetpack.base.bean.teacher.StudentBean
import com.brirerel.jetpack.base.bean.teacher.TeacherBean
import com.brirerel.jetpack.base.bean.teacher.TeachingRecordBean
import com.brirerel.jetpack.base.bean.user.CertificateBean
import com.brirerel.jetpack.base.bean.user.DepTreeBean
import com.brirerel.jetpack.base.bean.user.MyScoreBean
import com.brirerel.jetpack.base.bean.user.PlatformBean
import com.brirerel.jetpack.base.bean.user.QAddSuggestion
import com.brirerel.jetpack.base.bean.user.QModifyPwd
import com.brirerel.jetpack.base.bean.user.QUpdateUserBean
import com.brirerel.jetpack.base.bean.user.QUserList
import com.brirerel.jetpack.base.bean.user.QUserScore
import com.brirerel.jetpack.base.bean.user.ScoreLogBean
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Article
import com.brirerel.jetpack.base.kotlinmvvm.net.response.ApiResult
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Several methods share one path and differ only by body class. relUserLesson/web/list serves the
 * collection, history and my-course lists, and addUserLesson serves addCollection and
 * addUserCourse. reDoExercise serves reDoExercise and the three clearMistakes overloads, and
 * exerciseLog/add serves submitKnowledgePractice and submitCollect. notice/list.do serves
 * getNoticeList and getSystemNoticeList, and studyPlan/web/list decodes into TaskBean or
 * StudyPlanBean depending on the method. The server can tell these calls apart only by what the
 * body holds, and editing one path leaves its siblings unchanged. The clearMistakes overloads
 * compile because Kotlin picks among them by argument type: QClearMistakes0, 1 or 2.
 */
interface ApiService {

    //region 系统、公共接口
    //登录
    @POST("/be/api/busi/systemUser/app/login.do")
    suspend fun login(@Body qLogin: QLogin): ApiResult<LoginBean>
    /**
     * Blocking counterpart of login on the same path. Retrofit returns an unexecuted Call instead
     * of suspending, so nothing is sent until the caller invokes execute() or enqueue(). execute()
     * blocks the calling thread, and Android rejects network I/O on the main thread, so that call
     * belongs on a worker thread. A Call instance runs only once, so a retry needs clone(). Unlike
     * the suspend form, a non-2xx reply does not throw here. It arrives as a Response with a null
     * body and the raw reply in errorBody, so callers check isSuccessful before reading the
     * ApiResult.
     */
    @POST("/be/api/busi/systemUser/app/login.do")
    fun syncLogin(@Body qLogin: QLogin): Call<ApiResult<LoginBean>>

    //多通道注册
    @POST("/be/api/busi/companyUserApply/app/multiChannelRegistration.do")
    suspend fun multiChannelRegister(@Body qMultiChannelRegister: QMultiChannelRegister): ApiResult<LoginBean>

    //获取系统列表
    @POST("/be/api/busi/company/app/platform")
    suspend fun getPlatformList(@Body qPlatformList: QPlatformList): ApiResult<Pagination<PlatformBean>>

    /**
     * Posts a QCode to the SMS log route; Retrofit sends the path verbatim, including the .do
     * suffix, so it must match the server route exactly. The data is typed Any, so the converter
     * returns whatever untyped structure it builds for that JSON, or null. Callers should judge
     * the outcome from ApiResult's other fields rather than by casting the data. The same holds
     * for every other ApiResult<Any> method here, such as the add, delete, submit and upload
     * calls.
     */
    @POST("/be/api/busi/smsLog/sms.do")
    suspend fun sendCode(@Body qCode: QCode): ApiResult<Any>

    //轮播图
    @POST("/be/api/busi/carousel/list.do")
    suspend fun getBannerList(@Body qBannerList: QBannerList): ApiResult<Pagination<BannerBean>>

    //系统公告列表
    @POST("/be/api/busi/notice/list.do")
    suspend fun getNoticeList(@Body qNoticeList: QNoticeList): ApiResult<Pagination<NoticeBean>>

    //报名活动列表
    @POST("/be/api/busi/activities/list.do")
    suspend fun getSignUpList(@Body qSignUpList: QSignUpList): ApiResult<Pagination<SignUpBean>>

    //公告详情
    @POST("/be/api/busi/notice/get.do")
    suspend fun getNoticeDetail(@Body qCommonDetail: QCommonDetail): ApiResult<NoticeBean>

    //获取服务器签名
    @POST("/be/api/busi/tencentCloud/getSignature")
    suspend fun getTencentCloudSignature(@Body qCommonEmpty: QCommonEmpty): ApiResult<TencentCloudSignatureBean>

    //返回部门树
    @POST("/be/api/busi/department/tree")
    suspend fun getDepList(@Body qCommonEmpty: QCommonEmpty): ApiResult<DepTreeBean>

    //采纳答案
    @POST("/be/api/busi/communityAnswer/acceptAnswer")
    suspend fun acceptAnswer(@Body qCommonDetail: QCommonDetail): ApiResult<Any>

    //意见反馈
    @POST("/be/api/busi/feedback/web/add")
    suspend fun addSuggestion(@Body qAddSuggestion: QAddSuggestion): ApiResult<Any>
    //endregion 系统、公共接口

    //region 课程
    //推荐
    @POST("/be/api/busi/lessonVo/app/commendList")
    suspend fun getRecommendCourseList(@Body qCommonList: QCommonList): ApiResult<Pagination<CourseBean>>

    //最新
    @POST("/be/api/busi/lessonVo/app/newList")
    suspend fun getLatestCourseList(@Body qCommonList: QCommonList): ApiResult<Pagination<CourseBean>>

    //最热
    @POST("/be/api/busi/lessonVo/app/hotList")
    suspend fun getPopularCourseList(@Body qCommonList: QCommonList): ApiResult<Pagination<CourseBean>>

    //课程搜索列表
    @POST("/be/api/busi/lessonVo/app/list")
    suspend fun getCourseList(@Body qCourseList: QCourseList): ApiResult<Pagination<CourseBean>>

    //课程详情
    @POST("/be/api/busi/lessonVo/detail")
    suspend fun getCourseDetail(@Body qCommonDetail: QCommonDetail): ApiResult<CourseDetailBean>

    //课程开始学习
    @POST("/be/api/busi/studyResourceLog/web/updateTime")
    suspend fun courseStudyLog(@Body qCourseStudyLog: QCourseStudyLog): ApiResult<Any>

    //我的收藏（我听过的课）
    @POST("/be/api/busi/relUserLesson/web/list")
    suspend fun getCourseCollectionList(@Body qCourseCollectionList: QCourseCollectionList): ApiResult<Pagination<CourseBean>>

    //我学习过的课程列表
    @POST("/be/api/busi/relUserLesson/web/list")
    suspend fun getCourseHistoryList(@Body qCourseHistoryList: QCourseHistoryList): ApiResult<Pagination<CourseBean>>

    //我的课程
    @POST("/be/api/busi/relUserLesson/web/list")
    suspend fun getMyCourseList(@Body qMyCourseList: QMyCourseList): ApiResult<Pagination<CourseBean>>

    //添加收藏课程
    @POST("/be/api/busi/relUserLesson/web/addUserLesson")
    suspend fun addCollection(@Body qAddCourseCollection: QAddCourseCollection): ApiResult<Any>

    //添加用户课程
    @POST("/be/api/busi/relUserLesson/web/addUserLesson")
    suspend fun addUserCourse(@Body qAddUserCourse: QAddUserCourse): ApiResult<Any>
    //取消收藏课程
    @POST("/be/api/busi/relUserLesson/web/cancelUserLesson")
    suspend fun cancelCollection(@Body qCancelCourseCollection: QCancelCourseCollection): ApiResult<Any>

    //课程附件列表
    @POST("/be/api/busi/lessonVo/getAttachs.do")
    suspend fun getCourseAttachList(@Body qCommonDetail: QCommonDetail): ApiResult<List<CourseAttachBean>>

    //获取课程练习列表
    @POST("/be/api/busi/relLessonBank/queryLessonExercise.do")
    suspend fun getCoursePracticeList(@Body qCoursePracticeList: QCoursePracticeList): ApiResult<List<CoursePracticeBean>>

    //课程添加评论
    @POST("/be/api/busi/lessonComment/addLessonComment")
    suspend fun addComment(@Body qAddComment: QAddComment): ApiResult<Any>

    //课程评论列表
    @POST("/be/api/busi/lessonComment/commentOfLesson.do")
    suspend fun getCourseEvaluateList(@Body qCourseEvaluateList: QCourseEvaluateList): ApiResult<Pagination<CourseEvaluateBean>>

    //课程删除评论
    @POST("/be/api/busi/lessonComment/deleteByIds")
    suspend fun deleteComment(@Body qCommonDetail: QCommonDetail): ApiResult<Any>

    //导航
    @POST("/be/api/busi/lessonType/tree.do")
    suspend fun getNavigationList(@Body qCommonEmpty: QCommonEmpty): ApiResult<CourseCategoryBean>

    //学习记录
    @POST("/be/api/busi/studyResourceLog/app/list")
    suspend fun getStudyRecordList(@Body qCommonList: QCommonList): ApiResult<Pagination<StudyRecordBean>>

    //学时排行榜
    @POST("/be/api/busi/relUserLesson/web/rankingList")
    suspend fun getRankingList(@Body qRankingList: QRankingList): ApiResult<List<RankingBean>>
    //个人总计学时
    @POST("/be/api/busi/relUserLesson/web/userPeriodRanking")
    suspend fun getUserClassHour(@Body qCommonEmpty: QCommonEmpty): ApiResult<UserClassHourBean>

    //课程上传列表
    @POST("/be/api/busi/lessonVo/app/uploadList")
    suspend fun getCourseUploadList(@Body qCommonList: QCommonList): ApiResult<Pagination<CourseBean>>

    //课程确认上传
    @POST("/be/api/busi/lessonVo/app/add")
    suspend fun uploadCourse(@Body qCourseUpload: QCourseUpload): ApiResult<Any>

    //注册课程生成订单
    @POST("/be/api/busi/registerOrder/web/registerLessonOrder")
    suspend fun getRegisterLessonOrder(@Body registerOrder: RegisterOrder): ApiResult<RegisterOrder>
    //获取专属课程
    @POST("/be/api/busi/lessonVo/web/list")
    suspend fun getExclusiveCourseList(@Body qCommonList: QCommonList): ApiResult<Pagination<CourseBean>>

    //endregion 课程

    //region 考试
    @POST("/be/api/busi/examinationNotice/web/examRegisterList")
    suspend fun getExamRegisterList(@Body qExamRegisterList: QExamRegisterList): ApiResult<List<ExamRegisterBean>>

    //考试科目报名报名
    @POST("/be/api/busi/examinationNotice/web/examRegister")
    suspend fun examRegister(@Body qExamRegister: QExamRegister): ApiResult<Any>

    //考试记录
    @POST("/be/api/busi/exam/app/finishedList")
    suspend fun getExamRecordList(@Body qExamRecordList: QExamRecordList): ApiResult<Pagination<ExamRecordBean>>

    //待考中—强制考试
    @POST("/be/api/busi/exam/app/unfinishedList")
    suspend fun getExamTodoList(@Body qExamTodoList: QExamTodoList): ApiResult<Pagination<ExamTodoBean>>

    //待考中—报名考试
    @POST("/be/api/busi/registerExam/web/unfinishedList")
    suspend fun getExamTodoRegisterList(@Body qExamTodoList: QExamTodoList): ApiResult<Pagination<ExamTodoBean>>

    //待考中—自动生成阶段性考试
    @POST("/be/api/busi/exam/web/unfinishedList")
    suspend fun getExamTodoTaskList(@Body qExamTodoList: QExamTodoList): ApiResult<Pagination<ExamTodoBean>>

    //考试日志 考试详情
    @POST("/be/api/busi/examantionLog/get")
    suspend fun getUnfinishedExampaper(@Body qUnfinishedExam: QUnfinishedExam): ApiResult<ExamPaperUnfinishedBean>

    //考试日志 继续考试
    @POST("/be/api/busi/examPaper/continueExam")
    suspend fun continueExam(@Body qContinueExam: QContinueExam): ApiResult<ExamPaperDetailBean>

    //考试日志 创建考试
    @POST("/be/api/busi/examPaper/exam")
    suspend fun getExam(@Body qExam: QExam): ApiResult<ExamPaperDetailBean>

    //考试日志 提交试卷
    @POST("/be/api/busi/examantionLog/answerSubmit")
    suspend fun answerSubmit(@Body qExamPaperSubmit: QExamPaperSubmit): ApiResult<Any>

    /**
     * Posts a QExamLog to examantionLog/handPapers. That is a different body class and route from
     * answerSubmit, which sends a QExamPaperSubmit, so each is a separate request and neither
     * carries the other's data. Both return untyped data. The segment examantionLog is matched
     * literally by the server route, and getUnfinishedExampaper and answerSubmit use the same
     * spelling, so all three paths on that controller have to agree with the server's.
     */
    @POST("/be/api/busi/examantionLog/handPapers")
    suspend fun handPapers(@Body qExamLog: QExamLog): ApiResult<Any>

    //模拟考试
    @POST("/be/api/busi/practiceExam/web/unfinishedList")
    suspend fun getExamMockList(@Body qExamMockList: QExamMockList): ApiResult<Pagination<ExamMockBean>>

    //考试记录 考试详情 <被废弃>
    @POST("/be/api/busi/examPaper/select")
    @Deprecated(message = "被废弃")
    suspend fun getExamPaperDetail(@Body qExamPaperDetail: QExamPaperDetail): ApiResult<ExamPaperDetailBean>

    //考试记录 查看解析
    @POST("/be/api/busi/examPaper/selectExamInfo")
    suspend fun selectExamInfo(@Body qSelectExamInfo: QSelectExamInfo): ApiResult<ExamPaperDetailBean>

    //endregion 考试

    //region 知识练习
    @POST("/be/api/busi/questionBank/list.do")
    suspend fun getKnowledgePracticeList(@Body qKnowledgePracticeList: QKnowledgePracticeList): ApiResult<Pagination<KnowledgePracticeBean>>

    /**
     * Posts to examPaper/selectExerciseLog and decodes a single KnowledgePracticeDetailBean. The
     * same bean also comes back from selectMistakesLog and getSelectCollectionsLog, and as a List
     * from getMistakesAll and getCollectionsAll. A field added to or renamed in that bean
     * therefore changes how all five replies are parsed. Unlike getExamPaperDetail and
     * getMistakesTree, this method has no Deprecated marker. Those annotations only produce
     * compiler warnings at call sites, and the requests are still sent.
     */
    @POST("/be/api/busi/examPaper/selectExerciseLog")
    suspend fun getKnowledgePracticeDetail(@Body qKnowledgePracticeDetail: QKnowledgePracticeDetail): ApiResult<KnowledgePracticeDetailBean>

    //知识练习 提交
    @POST("/be/api/busi/exerciseLog/add")
    suspend fun submitKnowledgePractice(@Body qKnowledgePracticeSubmit: QKnowledgePracticeSubmit): ApiResult<Any>

    @POST("/be/api/busi/exerciseLog/web/list")
    suspend fun getKnowledgePracticeRecordList(@Body qKnowledgePracticeRecordList: QKnowledgePracticeRecordList): ApiResult<Pagination<KnowledgePracticeRecordBean>>

    //知识练习 错题简洁模式
    @POST("/be/api/busi/exerciseLog/web/mistakesList")
    suspend fun getMistakesList(@Body qMistakesList: QMistakesList): ApiResult<Pagination<MistakeListBean>>

    //知识练习 错题完全模式 <被废弃>
    @POST("/be/api/busi/exerciseLog/web/mistakesTree")
    @Deprecated(message = "被改成了数结构参考：/api/busi/exerciseLog/web/mistakesList")
    suspend fun getMistakesTree(@Body qMistakesTree: QMistakesTree): ApiResult<KnowledgeMistakeBean>

    //知识练习 错题完全模式 查看解析
    @POST("/be/api/busi/examPaper/selectMistakesLog")
    suspend fun selectMistakesLog(@Body qSelectMistake: QSelectMistake): ApiResult<KnowledgePracticeDetailBean>

    //知识练习追题
    @POST("/be/api/busi/exerciseLog/web/mistakesAll")
    suspend fun getMistakesAll(@Body qMistakesAll: QMistakesAll): ApiResult<List<KnowledgePracticeDetailBean>>

    //知识练习 答错重做
    @POST("/be/api/busi/exerciseLog/reDoExercise")
    suspend fun reDoExercise(@Body qReDoExercise: QReDoExercise): ApiResult<Any>

    //知识练习 清空错题
    @POST("/be/api/busi/exerciseLog/reDoExercise")
    suspend fun clearMistakes(@Body qClearMistakes0: QClearMistakes0): ApiResult<Any>

    //知识练习 再做一套
    @POST("/be/api/busi/exerciseLog/reDoExercise")
    suspend fun clearMistakes(@Body qClearMistakes1: QClearMistakes1): ApiResult<Any>

    //知识练习 整卷批改
    @POST("/be/api/busi/exerciseLog/reDoExercise")
    suspend fun clearMistakes(@Body qClearMistakes: QClearMistakes2): ApiResult<Any>

    //收藏的试题list
    @POST("/be/api/busi/exerciseLog/web/collectionsList")
    suspend fun collectionsList(@Body qCollectionsList: QCollectionsList): ApiResult<Pagination<CollectionsListBean>>

    //收藏的试题list 查看解析
    @POST("/be/api/busi/examPaper/selectCollectionsLog")
    suspend fun getSelectCollectionsLog(@Body qSelectCollectionsLog: QSelectCollectionsLog): ApiResult<KnowledgePracticeDetailBean>

    //知识练习收藏试题 设置和更新点评
    @POST("/be/api/busi/exerciseLog/add")
    suspend fun submitCollect(@Body qKnowledgePracticeSubmit: QKnowledgePracticeSubmit): ApiResult<Any>

    //收藏试题全部开启测试
    @POST("/be/api/busi/exerciseLog/web/collectionsAll")
    suspend fun getCollectionsAll(@Body qCollectionsAll: QCollectionsAll): ApiResult<List<KnowledgePracticeDetailBean>>
    //endregion 知识练习

    //region 考试任务
    //指定考试数据请求
    @POST("/be/api/busi/studyPlan/web/assignList")
    suspend fun getAssignTaskList(@Body qCommonList: QCommonList): ApiResult<Pagination<TaskBean>>

    //全部任务数据请求
    @POST("/be/api/busi/studyPlan/web/list")
    suspend fun getMyTaskList(@Body qCommonList: QCommonList): ApiResult<Pagination<TaskBean>>

    //学习计划
    @POST("/be/api/busi/studyPlan/web/list")
    suspend fun getStudyPlanList(@Body qCommonList: QCommonList): ApiResult<Pagination<StudyPlanBean>>

    //任务详情
    @POST("/be/api/busi/studyPlan/web/detail")
    suspend fun getTaskDetail(@Body qCommonDetail: QCommonDetail): ApiResult<TaskDetailBean>

    //任务发布 学习计划
    @POST("/be/api/busi/studyPlan/app/add")
    suspend fun publishTask(@Body qAddTask: QAddTask): ApiResult<Any>

    //任务添加学员 学习计划
    @POST("/be/api/busi/studyPlan/app/update")
    suspend fun updateTask(@Body qAddTask: QAddTask): ApiResult<Any>

    //任务执行功能点
    @POST("/be/api/busi/studyPlan/get")
    suspend fun getTempTask(@Body qCommonDetail: QCommonDetail): ApiResult<TaskBean>

    //任务执行人列表
    @POST("/be/api/busi/studyPlan/web/planDetail")
    suspend fun getTaskProgressList(@Body qTaskProgressList: QTaskProgressList): ApiResult<Pagination<TaskBean>>

    //证书列表
    @POST("/be/api/busi/userCertificate/listByUser")
    suspend fun getMyCertificateList(@Body qCommonList: QCommonList): ApiResult<Pagination<CertificateBean>>
    //endregion 考试任务

    //region 答疑
    //问答数据请求
    @POST("/be/api/busi/communityQuestion/list.do")
    suspend fun getAnswerList(@Body qCommonList: QCommonList): ApiResult<Pagination<AnswerBean>>

    //我的发布
    @POST("/be/api/busi/communityQuestion/myList")
    suspend fun getAnswerHistoryList(@Body qCommonList: QCommonList): ApiResult<Pagination<AnswerBean>>

    //我的发布删除
    @POST("/be/api/busi/communityQuestion/deleteMineById")
    suspend fun deleteMyAnswer(@Body qCommonDetail: QCommonDetail): ApiResult<Any>

    /**
     * Reads the communityAnswer list route with a QAnswerComment body and returns paged
     * AnswerCommentBean. publishAnswerComment posts new entries for this list to
     * communityAnswer/add. acceptAnswer, which sits with the common calls, posts a QCommonDetail
     * to communityAnswer/acceptAnswer. All three therefore use the communityAnswer controller,
     * while the question reads and writes in this region go to communityQuestion.
     */
    @POST("/be/api/busi/communityAnswer/list.do")
    suspend fun getAnswerComment(@Body qAnswerComment: QAnswerComment): ApiResult<Pagination<AnswerCommentBean>>

    //问答详情
    @POST("/be/api/busi/communityQuestion/get")
    suspend fun getAnswerDetail(@Body qCommonDetail: QCommonDetail): ApiResult<AnswerBean>

    //发布问答
    @POST("/be/api/busi/communityQuestion/add")
    suspend fun publishAnswer(@Body qAddAnswer: QAddAnswer): ApiResult<Any>

    //发布评论
    @POST("/be/api/busi/communityAnswer/add")
    suspend fun publishAnswerComment(@Body qAddAnswerComment: QAddAnswerComment): ApiResult<Any>
    //endregion 答疑

    //region 考试直播
    //直播数据请求
    @POST("/be/api/busi/liveBroadcast/liveList")
    suspend fun getLiveList(@Body qLiveList: QLiveList): ApiResult<Pagination<LiveBean>>

    //我的报名直播
    @POST("/be/api/busi/liveBroadcast/liveSignUpListApp")
    suspend fun getLiveSignUpList(@Body qCommonList: QCommonList): ApiResult<Pagination<LiveBean>>

    //我的录播
    @POST("/be/api/busi/liveBroadcast/publicList.do")
    suspend fun getLatestLiveList(@Body qCommonList: QCommonList): ApiResult<Pagination<LiveBean>>

    //录播点播
    @POST("/be/api/busi/liveBroadcast/doRecord")
    suspend fun liveDoRecord(@Body qCommonDetail: QCommonDetail): ApiResult<Any>

    //直播报名请求
    @POST("/be/api/busi/liveBroadcast/doSignUp")
    suspend fun liveSignUp(@Body qCommonDetail: QCommonDetail): ApiResult<Any>
    //endregion 考试直播

    //region 分享
    //分享历史数据请求
    @POST("/be/api/busi/share/web/list")
    suspend fun getShareHistoryList(@Body qCommonList: QCommonList): ApiResult<Pagination<ShareBean>>

    //分享数据请求
    @POST("/be/api/busi/share/list.do")
    suspend fun getShareList(@Body qCommonList: QCommonList): ApiResult<Pagination<ShareBean>>

    //分享详情请求
    @POST("/be/api/busi/share/detail.do")
    suspend fun getShareDetail(@Body qCommonDetail: QCommonDetail): ApiResult<ShareBean>

    //我的发布删除
    @POST("/be/api/busi/share/deleteMineById")
    suspend fun deleteMyShare(@Body qCommonDetail: QCommonDetail): ApiResult<Any>

    //发布分享评论
    @POST("/be/api/busi/shareComment/add")
    suspend fun publishShareComment(@Body qAddShareComment: QAddShareComment): ApiResult<Any>

    //分享评论列表
    @POST("/be/api/busi/shareComment/list.do")
    suspend fun getShareCommentList(@Body qShareComment: QShareComment): ApiResult<Pagination<ShareCommentBean>>

    //发布分享
    @POST("/be/api/busi/share/add")
    suspend fun uploadShare(@Body qShareUpload: QShareUpload): ApiResult<Any>
    //endregion 分享

    //region 老师学员
    //学员列表
    @POST("/be/api/busi/relUserLesson/list.do")
    suspend fun getStudentList(@Body qStudentList: QStudentList): ApiResult<Pagination<StudentBean>>

    //老师列表
    @POST("/be/api/busi/teacherVo/list.do")
    suspend fun getTeacherList(@Body qTeacherList: QTeacherList): ApiResult<Pagination<TeacherBean>>

    //授课记录列表
    @POST("/be/api/busi/lessonVo/list.do")
    suspend fun getTeachingRecordList(@Body qTeachingRecordList: QTeachingRecordList): ApiResult<Pagination<TeachingRecordBean>>
    //endregion 老师学员

    //region 系统通知
    //系统通知列表(登录相关)
    @POST("/be/api/busi/notice/list.do")
    suspend fun getSystemNoticeList(@Body qSystemNotice: QSystemNotice): ApiResult<Pagination<NoticeBean>>

    //我的转化分数
    @POST("/be/api/busi/userScoreLog/web/get")
    suspend fun getMyScore(@Body qCommonEmpty: QCommonEmpty): ApiResult<MyScoreBean>

    //我的转化分数的列表
    @POST("/be/api/busi/userScoreLog/web/list")
    suspend fun getMyScoreLogList(@Body qCommonList: QCommonList): ApiResult<Pagination<ScoreLogBean>>

    //更新分数配置
    @POST("/be/api/busi/scoreConfig/updateUserScore")
    suspend fun updateUserScore(@Body qUserScore: QUserScore): ApiResult<Any>
    //endregion 系统通知


    //region 用户
    //用户登出
    @POST("/be/api/busi/systemUser/web/logout")
    suspend fun logout(@Body qCommonEmpty: QCommonEmpty): ApiResult<Any>
    //用户更新头像、昵称
    @POST("/be/api/busi/systemUser/web/update")
    suspend fun updateUserInfo(@Body qUpdateUserBean: QUpdateUserBean): ApiResult<Any>

    //修改密码
    @POST("/be/api/busi/systemUser/web/modifyPassword")
    suspend fun modifyPwd(@Body qModifyPwd: QModifyPwd): ApiResult<Any>

    //重置密码
    @POST("/be/api/busi/systemUser/web/resetPassword.do")
    suspend fun resetPassword(@Body qResetPassword: QResetPassword): ApiResult<Any>

    //注册
    @POST("/be/api/busi/systemUser/web/registerUser.do")
    suspend fun registerUser(@Body qResetPassword: QResetPassword): ApiResult<LoginBean>

    //选择用户？
    @POST("/be/api/busi/systemUser/list")
    suspend fun getUserList(@Body qUserList: QUserList): ApiResult<Pagination<UserBean>>

    //用户信息获取
    @POST("/be/api/busi/systemUser/web/get")
    suspend fun getUserInfo(@Body qCommonEmpty: QCommonEmpty): ApiResult<UserBean>

    @Multipart
    @POST("/be/upload/file")
    suspend fun uploadFile(@Part part: MultipartBody.Part): ApiResult<Any>

    @Multipart
    @POST("/be/upload/image")
    suspend fun uploadImage(@Part part: MultipartBody.Part): ApiResult<Any>
    //endregion 用户


    //<editor-fold desc="Demo">
    /**
     * 文章列表
     */
    @GET("/be/article/list/{page}/json")
    suspend fun getArticleList(@Path("page") page: Int): ApiResult<Pagination<Article>>

    /**
     * 置顶文章
     */
    @GET("/be/article/top/json")
    suspend fun getTopArticleList(): ApiResult<List<Article>>
    //</editor-fold>

}
