/*
 * ViewModel for a course detail screen that calls repositories and publishes each result to a
 * LiveData the screen observes. getCourseDetail flattens the two-level material tree and links
 * finished download records to matching materials. It then seeds colLessonLiveData and
 * addUserCourseLiveData, which handleCourseCollection and addUserCourse read later, so those give
 * the intended result only after a detail load. The other methods send collection, comment,
 * enrolment, study-log and order requests and report success by setting a LiveData value, while a
 * few only forward UI input to observers.
 */
package com.brirerel.jetpack.arch.course.detail

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.arch.course.collection.CourseCollectionRepository
import com.brirerel.jetpack.arch.course.detail.download.CourseDownloadSelectRepository
import com.brirerel.jetpack.arch.course.detail.evaluate.CourseEvaluateRepository
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.bean.course.QAddComment
import com.brirerel.jetpack.base.bean.course.QAddCourseCollection
import com.brirerel.jetpack.base.bean.course.QAddUserCourse
import com.brirerel.jetpack.base.bean.course.QCancelCourseCollection
import com.brirerel.jetpack.base.bean.course.QCourseStudyLog
import com.brirerel.jetpack.base.bean.course.RegisterOrder
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.Utils

import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Status

class CourseDetailViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val courseDetailLiveData: MutableLiveData<CourseDetailBean> = MutableLiveData()
    val materialSelectedLiveData: MutableLiveData<Int> = MutableLiveData()
    val colLessonLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val addCommentLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val addUserCourseLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val syncCourseStudyLogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val docPreviewLiveData: MutableLiveData<CourseAttachBean> = MutableLiveData()
    val showCourseBuyDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val registerLessonOrderLiveData: MutableLiveData<RegisterOrder> = MutableLiveData()

    /**
     * Each repository is created on first use, so a screen that never collects, comments or
     * downloads never builds those instances.
     */
    private val courseDetailRepository by lazy { CourseDetailRepository() }
    private val courseCollectionRepository by lazy { CourseCollectionRepository() }
    private val courseEvaluateRepository by lazy { CourseEvaluateRepository() }
    private val courseDownloadSelectRepository by lazy { CourseDownloadSelectRepository() }

    /**
     * Passing false makes this a quiet refresh: no loading, empty, success or error state is
     * pushed to uIStateEvent, and the flag is copied onto the bean so observers can tell the two
     * kinds of load apart.
     */
    fun getCourseDetail(courseId: String, isChangeMaterialSelected: Boolean = true) {
        if (isChangeMaterialSelected) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        launch({
            val courseDetailBean = courseDetailRepository.getCourseDetail(QCommonDetail(courseId))
            // 将二级资料展开到同一列表中
            val materialBeanList = ArrayList<MaterialBean>()
            // Each root goes in before its own children, so roots A (children a1, a2) and B become
            // [A, a1, a2, B]; only two levels are flattened, and deeper children stay nested.
            courseDetailBean.resourceTree?.children?.forEach { root ->
                materialBeanList.add(root)
                root.children?.run { materialBeanList.addAll(this) }
            }
            courseDetailBean.resourceTree?.children = materialBeanList
            // 更新已下载资料的TaskEntity数据
            val downloadMaterialListByUrlAndStatus =
                courseDownloadSelectRepository.getDownloadMaterialListByUrlAndStatus(
                    "%companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${AppKTUtils.getRealIdOrUUID(
                        ACacheUtil.getUserId()
                    )}&lessonId=${AppKTUtils.getRealIdOrUUID(courseId)}%",
                    Completed() as Status
                )
            // The url pattern above is wrapped in % around the company, user and lesson ids, and
            // only records with Completed status are asked for; with none found, no material is
            // touched.
            if (!downloadMaterialListByUrlAndStatus.isNullOrEmpty()) {
                for (materialBean in courseDetailBean.resourceTree?.children ?: emptyList()) {
                    for (taskRecord in downloadMaterialListByUrlAndStatus) {
                        // Each material takes the first record whose task url equals the
                        // material's encrypted download url, and break stops scanning for it;
                        // materials with no match keep their current taskEntity.
                        if (taskRecord.task.url == AppKTUtils.getEncryptDownloadUrl(materialBean)) {
                            materialBean.taskEntity = taskRecord
                            break
                        }
                    }
                }
            }
            courseDetailBean.isChangeMaterialSelected = isChangeMaterialSelected
            courseDetailLiveData.value = courseDetailBean
            // Comparing with true turns a null colLesson or buyLesson into false.
            colLessonLiveData.value = courseDetailBean.colLesson == true
            addUserCourseLiveData.value = courseDetailBean.buyLesson == true
            if (isChangeMaterialSelected) {
                uIStateEvent.value = courseDetailLiveData.value?.run {

                    // Empty is reported when the tree is missing or holds no materials after
                    // flattening.
                    if (resourceTree == null || resourceTree?.children.isNullOrEmpty()) {
                        UIStateEvent.ShowEmpty
                    } else {
                        UIStateEvent.ShowSuccess
                    }

                } ?: UIStateEvent.ShowEmpty
            }
        }, {
            // An ApiException keeps its code in the error state; any other throwable passes only
            // its message, or an empty string when that is null.
            if (isChangeMaterialSelected) {
                uIStateEvent.value = when (it) {
                    is ApiException -> UIStateEvent.ShowError(it.message, it.code)
                    else -> UIStateEvent.ShowError(it.message ?: "")
                }
            }
        })
    }

    /**
     * 课程收藏：如果已经收藏，取消收藏，否则添加收藏
     */
    fun handleCourseCollection(courseId: String) {
        // When Utils.isFastDoubleClick reports a repeat tap, the call returns without sending
        // anything.
        if (Utils.isFastDoubleClick()) return
        // The choice uses the last published state, which flips only after the repository call
        // returns, so a call that throws leaves it unchanged.
        if (colLessonLiveData.value == true) {
            launch({
                courseCollectionRepository.cancelCollection(QCancelCourseCollection(courseId))
                colLessonLiveData.value = false
            })
        } else {
            launch({
                courseCollectionRepository.addCollection(QAddCourseCollection(courseId))
                colLessonLiveData.value = true
            })
        }
    }

    /**
     * The position is published as given, with no bounds check against the material list.
     */
    fun changeMaterialSelected(position: Int) {
        materialSelectedLiveData.value = position
    }

    /**
     * 添加课程评论
     */
    fun addComment(qAddComment: QAddComment) {
        if (Utils.isFastDoubleClick()) return
        launch({
            courseEvaluateRepository.addComment(qAddComment)
            addCommentLiveData.value = true
        })
        // Enrolment starts at once, alongside the comment request rather than after it, and is
        // sent only if the course isn't marked as bought.
        addUserCourse(qAddComment.lessonId)
    }

    /**
     * 添加用户课程
     */
    fun addUserCourse(courseId: String) {
        // A null value, as before any detail load, counts as not bought, so a type 0 enrolment is
        // sent.
        val buyCourse = addUserCourseLiveData.value ?: false
        if (!buyCourse) {
            addUserCourse(courseId, 0)
        }
    }

    /**
     * type goes into QAddUserCourse unchanged; the single-argument overload always passes 0.
     */
    fun addUserCourse(courseId: String, type: Int) {
        launch({
            courseDetailRepository.addUserCourse(QAddUserCourse(courseId, type))
        })
    }

    /**
     * 同步课程学习记录
     */
    fun syncMaterialStudyLog(qCourseStudyLog: QCourseStudyLog) {
        launch({
            courseDetailRepository.courseStudyLog(qCourseStudyLog)
            // True is set only after the study-log request returns.
            syncCourseStudyLogLiveData.value = true
        })
    }

    fun docPreview(courseAttachBean: CourseAttachBean) {
        // No request is made; the attachment is only handed to observers.
        docPreviewLiveData.value = courseAttachBean
    }

    fun getRegisterLessonOrder(courseDetailBean: CourseDetailBean) {
        launch({
            // The order is built with payWay fixed at 1, lessons set to the course id and payPrice
            // to the course price, and the RegisterOrder the repository returns is what gets
            // published.
            val registerOrder = courseDetailRepository.getRegisterLessonOrder(
                RegisterOrder(
                    payWay = 1,
                    lessons = courseDetailBean.id,
                    payPrice = courseDetailBean.price
                )
            )
            registerLessonOrderLiveData.value = registerOrder
        })
    }
}
